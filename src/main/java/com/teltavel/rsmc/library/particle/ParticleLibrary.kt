package com.teltavel.rsmc.library.particle

import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

/**
 * The mod's particle types, registered on the mod bus; ParticleRegister gives them their client
 * factories.
 */
object ParticleLibrary {
    private val PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "rsmc")

    fun register(bus: IEventBus) {
        PARTICLES.register(bus)
    }
}
