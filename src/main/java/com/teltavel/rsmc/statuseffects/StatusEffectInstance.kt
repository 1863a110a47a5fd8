/*
 * Holds one entity's copy of a status effect: its effect id, a tick spacing, an age counter, an
 * active flag and a free-form data map that the instance itself exposes by delegation. The effect
 * definition is looked up by id on every access, so each hook silently does nothing while the id
 * is unregistered. Each call to tick can spawn client-side particles and runs the effect's own
 * tick once every spacing calls. writeToNBT and readFromNBT round-trip all five values.
 */
package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.util.putMap
import com.teltavel.rsmc.util.readFromNBT

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Pose

class StatusEffectInstance(
    val effectId: String,
    val spacing: Int,
    private val data: MutableMap<String, Any?>,
) : MutableMap<String, Any?> by data {
    var currentAge: Int = 0
    var isActive = true

    val effect: StatusEffect?
        get() = StatusEffects.get(effectId)

    fun onEffectApplied(target: EntityWrapper, world: WorldWrapper) {
        effect?.onEffectApplied(target, this, world)
    }

    /**
     * Returns true only on calls where the effect's tick ran; an unregistered id returns false and
     * also skips the particles.
     */
    fun tick(target: EntityWrapper, world: WorldWrapper): Boolean {
        val effect: StatusEffect = effect ?: return false

        // if we are on the client, spawn particles
        if (target.isRemote) {
            // draw a particle effect around the target
            val entity = target.entity
            val size = entity.getDimensions(Pose.STANDING)
            // The particle spread is twice the entity's standing width.
            effect.doParticleEffect(world.world, entity.position(), size.width * 2.toDouble())
        }

        // The age is read before it is incremented, so with spacing 3 the effect runs at ages 0,
        // 3, 6 and so on; spacing must be positive, because zero makes the modulo throw.
        val run = currentAge++ % spacing == 0

        if (run) {
            effect.tick(target, this, world)
            return true
        }

        return false
    }

    fun onEffectExpired(target: EntityWrapper, world: WorldWrapper) {
        effect?.onEffectExpired(target, this, world)
    }


    fun writeToNBT(nbt: CompoundTag) {
        nbt.putString("id", effectId)
        nbt.putInt("spacing", spacing)
        nbt.putInt("currentAge", currentAge)
        nbt.putBoolean("isActive", isActive)

        // write the data
        nbt.putMap("data", data)
    }

    companion object {
        /**
         * Missing keys read as CompoundTag defaults (empty string, 0, false); age and flag are set
         * after construction because the constructor does not take them.
         */
        fun readFromNBT(nbt: CompoundTag): StatusEffectInstance {
            val effectId = nbt.getString("id")
            val spacing = nbt.getInt("spacing")
            val data = HashMap<String, Any?>()
            data.readFromNBT(nbt.getCompound("data"))

            val ret = StatusEffectInstance(effectId, spacing, data)
            ret.isActive = nbt.getBoolean("isActive")
            ret.currentAge = nbt.getInt("currentAge")
            return ret
        }
    }
}
