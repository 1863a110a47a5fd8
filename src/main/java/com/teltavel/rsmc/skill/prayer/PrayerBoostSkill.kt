/*
 * Adds a fixed boost to exactly one skill instance, compared by identity, while the prayer is
 * active.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.skill.SkillBase

import net.minecraft.world.entity.LivingEntity

class PrayerBoostSkill(private val targetSkill: SkillBase, private val amount: Double) : PrayerBehavior {
    override fun getSkillBoost(entity: LivingEntity, skill: SkillBase): Double {
        return if (skill === targetSkill) amount else 0.0
    }

    override fun isCompatible(other: Prayer): Boolean {
        val behavior = other.behavior
        // Refuses any master prayer or another boost of the same skill instance, while boosts of
        // different skills may combine.
        if (behavior is PrayerMaster || (behavior as? PrayerBoostSkill)?.targetSkill === targetSkill) {
            return false
        }
        return true
    }
}
