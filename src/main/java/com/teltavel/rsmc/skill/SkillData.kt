/*
 * Describes one skill requirement: a minimum level checked against the entity's effective or base
 * level, a failure message naming it, and experience granted on completion, scaled by a multiplier
 * and added only server-side.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.getRsmc
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity

data class SkillData(
    val skillBase: SkillBase,
    val level: Int,
    val experience: Double,
    private val useEffective: Boolean = true
) {
    fun getFailureText(): Component {
        return TranslatableComponent("info.skill.failed_requirement", skillBase.displayName, level)
    }

    fun canAccess(entity: LivingEntity): Boolean {
        val skill = entity.getRsmc().skills.getSkill(skillBase)
        // Effective level includes boosts; with useEffective false, only the experience-derived
        // level counts.
        return (if (useEffective) skill.effectiveLevel else skill.currentLevel) >= level
    }

    fun onComplete(entity: LivingEntity, multiplier: Double = 1.0) {
        if (!entity.f_19853_.f_46443_) {
            entity.getRsmc().skills.getSkill(skillBase).addXP(multiplier * experience, entity)
        }
    }
}
