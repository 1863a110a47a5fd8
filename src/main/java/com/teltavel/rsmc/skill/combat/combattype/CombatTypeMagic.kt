/*
 * Magic variant that lets the damage amount already dealt raise the roll's upper bound.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.skill.combat.AttackInstance
import net.minecraft.world.entity.LivingEntity

class CombatTypeMagic(
  name: String,
  experience: Double,
  accuracy: CombatAttribute,
  power: CombatAttribute,
  defence: CombatAttribute,
  getStrength: () -> CombatType,
  getWeakness: () -> CombatType,
) : CombatType(name, experience, accuracy, power, defence, getStrength, getWeakness) {

  override fun calculateDamage(
    attacker: LivingEntity,
    victim: LivingEntity,
    amount: Float,
    attackInstance: AttackInstance
  ): Float {
    // A non-positive amount yields no damage, even if the attack's max is positive.
    if (amount <= 0) return 0f

    // Example: amount 7.9 truncates to 7; with a max of 5 the bound becomes 7.
    val max = maxOf(attackInstance.getMaxDamage(victim), amount.toInt())
    return attacker.m_21187_().nextInt(max) + 1f
  }
}
