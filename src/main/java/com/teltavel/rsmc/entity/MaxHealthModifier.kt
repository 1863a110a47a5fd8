package com.teltavel.rsmc.entity

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes

object MaxHealthModifier {
    /**
     * Sets the maximum health to ten per Constitution level, counting levels below 10 as 10, and
     * keeps the current health within it.
     */
    fun updateMaxHealth(entity: LivingEntity) {
        val level = entity.getRsmc().skills[Skills.CONSTITUTION].currentLevel
        val maxHealth = maxOf(level, 10) * 10.0
        entity.m_21051_(Attributes.f_22276_)?.m_22100_(maxHealth)
        if (entity.m_21223_() > maxHealth) entity.m_21153_(maxHealth.toFloat())
    }
}
