package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import net.minecraft.world.entity.LivingEntity

/**
 * One attack of [attacker]: the worn stats and the special attack are taken when it is made, so a
 * projectile keeps those of the moment it was fired.
 */
class AttackInstance(val attacker: LivingEntity, val type: CombatType, includeAmmo: Boolean = false) {

    private val stats = CombatCalculator.getWornStats(attacker, includeAmmo).toMap()

    /**
     * The held weapon's special attack while it is switched on and affordable, or while a hit with
     * it is being processed (its energy is already paid then).
     */
    val specialAttack: SpecialAttack? = attacker.m_21205_().specialAttack?.takeIf {
        when (attacker.rsmc.specialState) {
            SpecialAttackState.ACTIVE -> it.canUse(attacker)
            SpecialAttackState.PROCESSING -> true
            SpecialAttackState.INACTIVE -> false
        }
    }

    fun getAccuracyRoll(victim: LivingEntity): Double =
        CombatCalculator.getAccuracyRoll(attacker, stats, victim, specialAttack, type.accuracy, FightingStyle::accuracy)

    fun getMaxDamage(victim: LivingEntity): Int =
        type.calculateMax(attacker, stats, victim, specialAttack)
}
