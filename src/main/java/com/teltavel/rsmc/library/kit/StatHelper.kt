package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat

/**
 * Equipment stats of one armour tier for one combat type. Each piece has a share, and the stat
 * scale multiplies it: at scale 1.0 a chest gives 30 defence and 6 accuracy.
 */
class StatHelper(private val scale: Double, private val type: CombatType) {
    val shieldStats = stats(2.5)
    val bootStats = stats(0.5)
    val legsStats = stats(2.0)
    val chestStats = stats(3.0)
    val headStats = stats(1.0)
    val gloveStats = stats(0.5)
    val capeStats = stats(0.5)

    private fun stats(share: Double): Map<EquipmentStat, Int> = mapOf(
        type.defence.stat to (share * scale * 10).toInt(),
        type.accuracy.stat to (share * scale * 2).toInt(),
    )
}
