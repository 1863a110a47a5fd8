/*
 * Acts as a cape that needs level 100 in the given skill and grants 9 to each defence stat, 4
 * Prayer when trimmed, and 0 for anything else.
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats

import net.minecraft.world.item.ItemStack

class SkillCapeEquipmentDetails(skill: SkillBase) : EquipmentDetails {
    /**
     * Built once per instance, so every stack of the same cape gets this same requirements object.
     */
    private val requirements = SkillRequirements(
        skill to 100
    )

    private val stats = mapOf(
        EquipmentStats.defenceMelee to 9,
        EquipmentStats.defenceMagic to 9,
        EquipmentStats.defenceRanged to 9,
    )

    override fun getEquipRequirements(stack: ItemStack): SkillRequirements {
        return requirements
    }

    override fun get(stat: EquipmentStat, stack: ItemStack): Int {
        // Trimmed capes grant a prayer bonus
        if (stat === Skills.PRAYER && stack.m_41783_()?.m_128471_("trimmed") == true) {
            return 4
        }

        return stats[stat] ?: 0
    }
}
