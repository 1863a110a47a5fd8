package com.teltavel.rsmc.reflect

import com.teltavel.rsmc.client.RSMCCapeLayer
import com.teltavel.rsmc.client.RSMCEquipmentLayer
import net.minecraft.client.Minecraft
import net.minecraft.client.model.PlayerModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.entity.RenderLayerParent
import net.minecraft.client.renderer.entity.player.PlayerRenderer
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext

/**
 * Gives the player renderers the rsmc cape in place of the vanilla one, and the rsmc equipment.
 */
object ReplaceRenderers {
    /**
     * Called at client setup, before the host makes its player renderers; it hands them over, one
     * per skin model, in AddLayers at each resource load.
     */
    fun replace() {
        FMLJavaModLoadingContext.get().modEventBus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.AddLayers::class.java) { event ->
            val playerModel = Minecraft.m_91087_().m_167973_().m_171103_(ModelLayerLocation(ResourceLocation("minecraft", "player"), "main"))
            event.skins.forEach { skin -> event.getSkin<PlayerRenderer>(skin)?.let { replaceLayers(it, playerModel) } }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun replaceLayers(renderer: RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>, playerModel: ModelPart) {
        // The layers are a private list in a superclass of the renderer.
        val field = generateSequence<Class<*>>(renderer.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .firstOrNull { List::class.java.isAssignableFrom(it.type) } ?: return
        field.isAccessible = true
        val layers = field.get(renderer) as? MutableList<Any> ?: return
        layers.removeIf { it.javaClass.simpleName == "CapeLayer" }
        layers += RSMCCapeLayer(renderer, playerModel)
        layers += RSMCEquipmentLayer(renderer)
    }
}
