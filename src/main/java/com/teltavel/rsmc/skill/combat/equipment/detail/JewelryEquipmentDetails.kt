/*
 * Scales a charm's stat bonuses by the charm's power on this stack; a stack with no charm gives 0
 * for every stat, and no skill is required.
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.item.getCharm
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat

import net.minecraft.world.item.ItemStack

object JewelryEquipmentDetails : EquipmentDetails {
    private val requirements = SkillRequirements()

    override fun getEquipRequirements(stack: ItemStack): SkillRequirements {
        return requirements
    }

    override fun get(stat: EquipmentStat, stack: ItemStack): Int {
        val charm = stack.getCharm() ?: return 0
        val base = charm.getStatBonus(stat)

        // Zero and negative bases return unscaled; a base of 10 with power 1.5 gives 15, and toInt
        // truncates any fraction.
        if (base <= 0) {
            return base
        }

        return (base * charm.getPower(stack)).toInt()
    }
}
