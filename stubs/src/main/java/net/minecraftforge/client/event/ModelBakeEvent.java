// Stand-in for the host: ModelBakeEvent, lets mods read and replace baked models by location.
package net.minecraftforge.client.event;

import java.util.Map;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class ModelBakeEvent extends Event {
    private final Map<ResourceLocation, BakedModel> modelRegistry;

    public ModelBakeEvent(Map<ResourceLocation, BakedModel> modelRegistry) {
        this.modelRegistry = modelRegistry;
    }

    public Map<ResourceLocation, BakedModel> getModelRegistry() {
        return modelRegistry;
    }
}
