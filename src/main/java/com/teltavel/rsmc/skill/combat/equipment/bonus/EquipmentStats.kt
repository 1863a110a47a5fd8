/*
 * Registers nine fixed stats through IterableObject's register, each a NonSkillEquipmentBonus with
 * its own negative index from -9 to -1.
 */
package com.teltavel.rsmc.skill.combat.equipment.bonus

import com.teltavel.rsmc.util.IterableObject

object EquipmentStats : IterableObject<EquipmentStat>() {
    /**
     * Indices rise in the order accuracy, defence, power, so compareTo sorts accuracyMelee (-9)
     * first and powerMagic (-1) last.
     */
    val accuracyMelee = bonus("accuracyMelee", -9)
    val accuracyRanged = bonus("accuracyRanged", -8)
    val accuracyMagic = bonus("accuracyMagic", -7)

    val defenceMelee = bonus("defenceMelee", -6)
    val defenceRanged = bonus("defenceRanged", -5)
    val defenceMagic = bonus("defenceMagic", -4)

    val powerMelee = bonus("powerMelee", -3)
    val powerRanged = bonus("powerRanged", -2)
    val powerMagic = bonus("powerMagic", -1)

    private fun bonus(key: String, index: Int): EquipmentStat =
        register(NonSkillEquipmentBonus(key, index))
}
