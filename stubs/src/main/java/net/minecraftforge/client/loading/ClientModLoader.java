// Stand-in for the host: ClientModLoader's part in the client's resource load, posting to the mods'
// buses: tints, renderers and layer definitions are collected, sprites stitched, each item's model baked
// (inert), then the entity renderers are made and the player ones handed over for their layers.
package net.minecraftforge.client.loading;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public class ClientModLoader {
    public static void loadResources(Minecraft mc, Consumer<Event> modBus) {
        modBus.accept(new ColorHandlerEvent.Block(mc.getBlockColors()));
        modBus.accept(new ColorHandlerEvent.Item(mc.getItemColors()));
        modBus.accept(new EntityRenderersEvent.RegisterRenderers());
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
        modBus.accept(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        modBus.accept(new TextureStitchEvent.Pre(new LinkedHashSet<>()));
        Map<ResourceLocation, BakedModel> models = new HashMap<>();
        for (ResourceLocation item : ForgeRegistries.ITEMS.getKeys()) models.put(new ModelResourceLocation(item.toString(), "inventory"), new BakedModel() { });
        modBus.accept(new ModelBakeEvent(models));
        mc.m_167973_().load(layers);
        EntityRenderDispatcher dispatcher = mc.m_91290_();
        dispatcher.onResourceManagerReload(new EntityRendererProvider.Context(dispatcher, mc.m_91291_(), mc.m_91098_(), mc.m_167973_(), mc.f_91062_));
        modBus.accept(new EntityRenderersEvent.AddLayers(dispatcher.getSkinMap()));
    }
}
