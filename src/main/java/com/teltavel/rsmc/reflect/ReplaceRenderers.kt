package com.teltavel.rsmc.reflect

import com.teltavel.rsmc.client.RSMCCapeLayer
import com.teltavel.rsmc.client.RSMCEquipmentLayer
import net.minecraft.client.Minecraft
import net.minecraft.client.model.PlayerModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.entity.EntityRenderDispatcher
import net.minecraft.client.renderer.entity.RenderLayerParent
import net.minecraft.resources.ResourceLocation

/**
 * Gives the player renderers the rsmc cape in place of the vanilla one, and the rsmc equipment.
 */
object ReplaceRenderers {
    @Suppress("UNCHECKED_CAST")
    fun replace() {
        val minecraft = Minecraft.m_91087_()
        val dispatcher = minecraft.m_91290_()
        val playerModel = minecraft.m_167973_().m_171103_(ModelLayerLocation(ResourceLocation("minecraft", "player"), "main"))
        // The player renderers sit in a private map of the dispatcher, one per skin model.
        EntityRenderDispatcher::class.java.declaredFields
            .filter { Map::class.java.isAssignableFrom(it.type) }
            .flatMap { field -> field.isAccessible = true; (field.get(dispatcher) as? Map<*, *>)?.values ?: emptyList() }
            .filterIsInstance<RenderLayerParent<*, *>>()
            .forEach { replaceLayers(it as RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>, playerModel) }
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
