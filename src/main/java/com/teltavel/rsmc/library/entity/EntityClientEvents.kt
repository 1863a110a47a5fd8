package com.teltavel.rsmc.library.entity

import net.minecraft.client.renderer.entity.NoopRenderer
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Client mod-bus events of the mod's entities.
 */
object EntityClientEvents {
    /**
     * The GeckoLib mobs get their model renderers. A spell shows only its particles, so it draws
     * nothing itself, and neither do arrows and bolts.
     */
    @SubscribeEvent
    fun onRegisterRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        EntityLibrary.geoMobs.forEach { it.registerRenderer(event) }
        event.registerEntityRenderer(EntityLibrary.spell, ::NoopRenderer)
        event.registerEntityRenderer(EntityLibrary.arrow.get(), ::NoopRenderer)
        event.registerEntityRenderer(EntityLibrary.bolt.get(), ::NoopRenderer)
    }
}
