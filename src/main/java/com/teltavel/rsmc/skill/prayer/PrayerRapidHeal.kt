/*
 * Doubles the health regeneration amount held in the shared MutableRef, and refuses to combine
 * with another RapidHeal prayer.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.util.MutableRef
import net.minecraft.world.entity.LivingEntity

object PrayerRapidHeal : PrayerBehavior {

    override fun onHealthRegen(entity: LivingEntity, amount: MutableRef<Float>) {
        amount.value = amount.value * 2
    }

    override fun isCompatible(other: Prayer): Boolean {
        return other.behavior !is PrayerRapidHeal
    }
}
