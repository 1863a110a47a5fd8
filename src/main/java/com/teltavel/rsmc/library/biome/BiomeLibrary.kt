package com.teltavel.rsmc.library.biome

import net.minecraftforge.eventbus.api.IEventBus

/**
 * The mod's biomes, registered on the mod bus. It adds none yet, so there is nothing to register.
 */
object BiomeLibrary {
    fun register(bus: IEventBus) {
    }
}
