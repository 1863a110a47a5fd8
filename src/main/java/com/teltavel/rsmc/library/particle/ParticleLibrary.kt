package com.teltavel.rsmc.library.particle

import net.minecraftforge.eventbus.api.IEventBus

/**
 * The mod's particle types, registered on the mod bus; ParticleRegister gives them their client
 * factories. It adds none yet, so there is nothing to register.
 */
object ParticleLibrary {
    fun register(bus: IEventBus) {
    }
}
