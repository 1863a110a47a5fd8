package com.teltavel.rsmc.library.biome

import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

/**
 * The mod's biomes, registered on the mod bus.
 */
object BiomeLibrary {
    private val BIOMES = DeferredRegister.create(ForgeRegistries.BIOMES, "rsmc")

    fun register(bus: IEventBus) {
        BIOMES.register(bus)
    }
}
