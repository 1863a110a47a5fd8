/*
 * Gives the same boost to every listed skill and refuses to combine with any other skill-boost
 * prayer.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.skill.SkillBase

import net.minecraft.world.entity.LivingEntity

class PrayerMaster(private val skills: Array<SkillBase>, private val amount: Double) : PrayerBehavior {
    override fun getSkillBoost(entity: LivingEntity, skill: SkillBase): Double {
        return if (skills.contains(skill)) amount else 0.0
    }

    override fun isCompatible(other: Prayer): Boolean {
        val behavior = other.behavior
        // Rejects both single-skill boosts and other master prayers.
        return behavior !is PrayerBoostSkill && behavior !is PrayerMaster
    }
}
