// Stand-in for the host: the vanilla fluid tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> WATER = TagKey.create(ResourceKey.createRegistryKey(new ResourceLocation("fluid")), new ResourceLocation("water"));
}
