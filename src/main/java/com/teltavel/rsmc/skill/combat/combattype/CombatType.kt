/*
 * Defines one combat style: how its maximum hit is derived from skill level, prayer, fighting
 * style and equipment, how a hit is rolled within that maximum, and how earned experience is
 * shared among its three attributes. calculateMax feeds the attack's max, which calculateDamage
 * then reads back through AttackInstance.getMaxDamage. Strength and weakness link each style to
 * others, resolved only on first use.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.AttackInstance
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import com.teltavel.rsmc.util.NamedObject
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import kotlin.math.floor

open class CombatType(
  override val name: String,
  val experience: Double,
  val accuracy: CombatAttribute,
  val power: CombatAttribute,
  val defence: CombatAttribute,
  getStrength: () -> CombatType,
  getWeakness: () -> CombatType,
) : NamedObject {

  /**
   * Builds a new translation key "combat.<name>" on each access.
   */
  val displayName: Component
    get() = TranslatableComponent("combat.${name}")

  /**
   * Lazy so the lambdas may name styles that are not yet initialised when this one is built, as in
   * CombatTypes.
   */
  val strength by lazy(getStrength)
  val weakness by lazy(getWeakness)

  fun calculateMax(
    attacker: LivingEntity,
    stats: Map<EquipmentStat, Int>,
    victim: LivingEntity,
    specialAttack: SpecialAttack?,
  ): Int {
    val effectivePower = getEffectivePower(attacker)
    // Equipment and variant bonuses for the power stat are added, each counting 0 when absent.
    val bonus = (stats[power.stat] ?: 0) + (attacker.rsmc.variant?.bonuses?.get(power.stat) ?: 0)

    // bonus / 10 is integer division. Example: effectivePower 50, bonus 64 gives 1.3 + 5.0 + 6 +
    // 5.0 = 17.3.
    val baseDamage = 1.3 + effectivePower / 10 + bonus / 10 + effectivePower * bonus / 640
    val passive = attacker.rsmc.equipment.getPassiveStatBoost(attacker, victim, power.stat)
    val active = specialAttack?.getBoost(attacker, power.stat) ?: 0.0

    // Continuing the example with no boosts: floor(17.3) = 17, times 10 = 170. The result is
    // always a multiple of 10 unless the floor of 1 applies.
    val max = floor(baseDamage * (1 + passive + active)).toInt() * 10
    return maxOf(max, 1)
  }

  open fun calculateDamage(
    attacker: LivingEntity,
    victim: LivingEntity,
    amount: Float,
    attackInstance: AttackInstance
  ): Float {
    val maxDamage = attackInstance.getMaxDamage(victim)
    // Guard keeps nextInt from getting a non-positive bound; the incoming amount is not used by
    // this style.
    if (maxDamage <= 0) return 0f

    return attacker.m_21187_().nextInt(maxDamage) + 1f
  }

  private fun getEffectivePower(entity: LivingEntity): Double {
    val effectiveLevel = entity.rsmc.skills[power.skill].effectiveLevel

    val prayer = entity.rsmc.prayer.getBonus(entity, power.skill)
    val style = entity.rsmc.equipment.fightingStyle.power

    // Example: level 70, prayer bonus 0.1, style 3 gives floor(77 + 3) = 80.
    return floor(effectiveLevel * (prayer + 1) + style)
  }

  /**
   * The experience property is not read here; callers pass the amount already computed.
   */
  fun splitExp(exp: Double, entity: LivingEntity) {
    val exps = mutableMapOf<SkillBase, Double>()
    addExp(exps, accuracy, exp)
    addExp(exps, power, exp)
    addExp(exps, defence, exp)

    val skills = entity.rsmc.skills
    // Totals are merged per skill first, so a skill used by two attributes gets one combined addXP
    // call.
    exps.forEach { (skill, share) -> skills[skill].addXP(share, entity) }
  }

  private fun addExp(map: MutableMap<SkillBase, Double>, attribute: CombatAttribute, exp: Double) {
    // Example: exp 40 with split 4.0 adds 10 to that skill's running total.
    map[attribute.skill] = (map[attribute.skill] ?: 0.0) + exp / attribute.split
  }
}
