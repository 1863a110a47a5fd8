package com.teltavel.rsmc.library.sound

import net.minecraftforge.eventbus.api.IEventBus

/**
 * The mod's sounds, registered on the mod bus. Spells name theirs by id and find them in the
 * sound registry; the mod adds none yet, so there is nothing to register.
 */
object SoundLibrary {
    fun register(bus: IEventBus) {
    }
}
