/*
 * Pairs a skill with an equipment stat and the divisor applied to that skill's share of combat
 * experience.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat

data class CombatAttribute(
  val skill: SkillBase, val stat: EquipmentStat, val split: Double,
)
