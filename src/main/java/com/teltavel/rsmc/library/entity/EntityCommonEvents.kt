package com.teltavel.rsmc.library.entity

import com.teltavel.rsmc.eventhandler.EntityEventHandler
import net.minecraftforge.event.entity.EntityAttributeCreationEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Mod-bus events of the mod's entities on both sides.
 */
object EntityCommonEvents {
    /**
     * The wights' attribute sets come from EntityEventHandler, the GeckoLib mobs' from their
     * companions.
     */
    @SubscribeEvent
    fun onAttributes(event: EntityAttributeCreationEvent) {
        EntityEventHandler.onAttributes(event)
        EntityLibrary.geoMobs.forEach { it.registerAttributes(event) }
    }
}
