package com.teltavel.rsmc.library.sound

import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

/**
 * The mod's sounds, registered on the mod bus. Spells name theirs by id and find them in the
 * sound registry.
 */
object SoundLibrary {
    private val SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "rsmc")

    fun register(bus: IEventBus) {
        SOUNDS.register(bus)
    }
}
