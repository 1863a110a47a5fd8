// Stand-in for the host: posted as each biome loads, so listeners can add features to its generation.
package net.minecraftforge.event.world;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.eventbus.api.Event;

public class BiomeLoadingEvent extends Event {
    private final ResourceLocation name;
    private final BiomeGenerationSettingsBuilder gen;

    public BiomeLoadingEvent(ResourceLocation name, BiomeGenerationSettingsBuilder gen) {
        this.name = name;
        this.gen = gen;
    }

    public ResourceLocation getName() {
        return name;
    }

    public BiomeGenerationSettingsBuilder getGeneration() {
        return gen;
    }
}
