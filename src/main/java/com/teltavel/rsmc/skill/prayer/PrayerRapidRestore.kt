/*
 * Doubles positive normalize amounts in the shared MutableRef; another RapidRestore prayer is
 * incompatible.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.util.MutableRef
import net.minecraft.world.entity.LivingEntity

object PrayerRapidRestore : PrayerBehavior {

    override fun onNormalize(entity: LivingEntity, skill: SkillBase, amount: MutableRef<Int>) {
        // Amounts of zero or below pass through unchanged; 3 becomes 6.
        if (amount.value <= 0) return

        amount.value = amount.value * 2
    }

    override fun isCompatible(other: Prayer): Boolean {
        return other.behavior !is PrayerRapidRestore
    }
}
