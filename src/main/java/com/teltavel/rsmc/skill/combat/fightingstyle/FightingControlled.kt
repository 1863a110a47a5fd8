/*
 * Fighting style that passes combat experience to the combat type's split and scales attack time
 * by a fixed multiplier.
 */
package com.teltavel.rsmc.skill.combat.fightingstyle

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity

/**
 * Controlled style, gains xp for each stat equally
 */
class FightingControlled(name: String, accuracy: Double, power: Double, defence: Double,
                         private val attackTimeMultiplier: Double, previous: () -> FightingStyle, next: () -> FightingStyle)
    : FightingStyle(name, accuracy, power, defence, previous, next) {
    override fun handleExp(exp: Double, type: CombatType, entity: LivingEntity) = type.splitExp(exp, entity)
    /**
     * The result truncates toward zero: an attack time of 20 with multiplier 0.75 gives 15, and 10
     * gives 7.
     */
    override fun getAttackTime(attackTime: Long) = (attackTime * attackTimeMultiplier).toLong()
}
