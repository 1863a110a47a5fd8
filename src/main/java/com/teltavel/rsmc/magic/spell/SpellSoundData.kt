/*
 * Holds a resolved spell sound with its volume and a pitch range. Def names a sound by registry id
 * and resolves it through the Forge sound registry.
 */
package com.teltavel.rsmc.magic.spell

import com.teltavel.rsmc.plugins.getOrNull

import java.util.Random

import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.minecraftforge.registries.ForgeRegistries

class SpellSoundData(val sound: SoundEvent, val volume: Float, val min: Float, private val max: Float) {
    /**
     * Picks a uniform pitch in [min, max). For example, min 0.8, max 1.2 and nextFloat 0.5 give
     * 1.0.
     */
    fun getPitch(rand: Random): Float {
        return rand.nextFloat() * (this.max - this.min) + this.min
    }

    class Def(
        val name: String,
        val volume: Float?,
        val minPitch: Float?,
        val maxPitch: Float?,
    ) {
        fun getSound(): SpellSoundData? {
            // An unknown name gives null. Any missing value defaults to 1, so with no pitches
            // given the pitch is always 1.
            val sound = ForgeRegistries.SOUND_EVENTS.getOrNull(ResourceLocation(this.name)) ?: return null
            val volume = this.volume ?: 1F
            val minPitch = this.minPitch ?: 1F
            val maxPitch = this.maxPitch ?: 1F
            return SpellSoundData(sound, volume, minPitch, maxPitch)
        }

    }
}
