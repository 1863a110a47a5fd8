package com.teltavel.rsmc.library.entity

import com.teltavel.rsmc.entity.mob.SimpleGeoLivingRenderer
import net.minecraft.client.renderer.entity.NoopRenderer
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Client mod-bus events of the mod's entities.
 */
object EntityClientEvents {
    /**
     * The GeckoLib mobs get their model renderers; the wights share one model and its animations,
     * each in its own texture. A spell shows only its particles, so it draws nothing itself, and
     * neither do arrows and bolts.
     */
    @SubscribeEvent
    fun onRegisterRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        EntityLibrary.geoMobs.forEach { it.registerRenderer(event) }
        EntityLibrary.wights.forEach { type ->
            event.registerEntityRenderer(type) { SimpleGeoLivingRenderer(it, "wight", "wight", type.registryName!!.path, 1f) }
        }
        event.registerEntityRenderer(EntityLibrary.spell, ::NoopRenderer)
        event.registerEntityRenderer(EntityLibrary.arrow.get(), ::NoopRenderer)
        event.registerEntityRenderer(EntityLibrary.bolt.get(), ::NoopRenderer)
    }
}
