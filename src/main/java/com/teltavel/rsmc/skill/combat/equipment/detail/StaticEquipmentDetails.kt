/*
 * Serves requirements and stat values fixed at construction and ignores the stack; stats missing
 * from the map read as 0, and weaponDetails defaults to null.
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

import net.minecraft.world.item.ItemStack

class StaticEquipmentDetails(
    private val requirements: SkillRequirements,
    private val stats: Map<EquipmentStat, Int>,
    override val weaponDetails: WeaponDetails? = null,
) : EquipmentDetails {
    override fun get(stat: EquipmentStat, stack: ItemStack): Int {
        return stats[stat] ?: 0
    }

    override fun getEquipRequirements(stack: ItemStack): SkillRequirements {
        return requirements
    }
}
