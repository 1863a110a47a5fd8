/*
 * Slows the decline of skills during normalization and never pairs with another preserve prayer.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.util.MutableRef

import net.minecraft.world.entity.LivingEntity

object PrayerPreserve : PrayerBehavior {

    override fun onNormalize(entity: LivingEntity, skill: SkillBase, amount: MutableRef<Int>) {
        // Only negative amounts are halved, and integer division truncates toward zero, so -5
        // becomes -2 and -1 becomes 0.
        if (amount.value >= 0) return
        amount.value /= 2
    }

    override fun isCompatible(other: Prayer): Boolean {
        return other.behavior !is PrayerPreserve
    }
}
