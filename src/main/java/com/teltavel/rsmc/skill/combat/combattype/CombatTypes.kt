/*
 * Declares the three combat styles in a cycle where each is strong against one and weak to the
 * other: melee beats ranged, ranged beats magic, magic beats melee. Each is passed to register as
 * it is built, in declaration order. The split divisors share experience differently: melee gives
 * a third each to attack, strength and defence, while ranged and magic give half to their own
 * skill (two quarters) and half to defence.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.util.IterableObject

object CombatTypes : IterableObject<CombatType>() {

  val melee: CombatType = register(CombatType(
    name = "melee", experience = 1.2,
    accuracy = CombatAttribute(Skills.ATTACK, EquipmentStats.accuracyMelee, 3.0),
    power = CombatAttribute(Skills.STRENGTH, EquipmentStats.powerMelee, 3.0),
    defence = CombatAttribute(Skills.DEFENCE, EquipmentStats.defenceMelee, 3.0),
    getStrength = { ranged }, getWeakness = { magic },
  ))

  val ranged: CombatType = register(CombatType(
    name = "ranged", experience = 1.2,
    accuracy = CombatAttribute(Skills.RANGED, EquipmentStats.accuracyRanged, 4.0),
    power = CombatAttribute(Skills.RANGED, EquipmentStats.powerRanged, 4.0),
    defence = CombatAttribute(Skills.DEFENCE, EquipmentStats.defenceRanged, 2.0),
    getStrength = { magic }, getWeakness = { melee },
  ))

  /**
   * Only magic uses CombatTypeMagic, and its experience rate is half that of the other two.
   */
  val magic: CombatType = register(CombatTypeMagic(
    name = "magic", experience = 0.6,
    accuracy = CombatAttribute(Skills.MAGIC, EquipmentStats.accuracyMagic, 4.0),
    power = CombatAttribute(Skills.MAGIC, EquipmentStats.powerMagic, 4.0),
    defence = CombatAttribute(Skills.DEFENCE, EquipmentStats.defenceMagic, 2.0),
    getStrength = { melee }, getWeakness = { ranged },
  ))

}
