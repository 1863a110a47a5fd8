/*
 * Derives staff equip rules and magic bonuses from the wood on the stack; the level-based get is
 * also what ElementalStaffEquipmentDetails calls.
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.weapondetail.StaticWeaponDetails
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

import net.minecraft.world.item.ItemStack

import kotlin.math.floor

object StaffEquipmentDetails : EquipmentDetails {
    override val weaponDetails: WeaponDetails = StaticWeaponDetails(60)

    override fun getEquipRequirements(stack: ItemStack): SkillRequirements {
        // Requires wood.level in Magic, while bonuses use the separate usageLevel; with no wood
        // nothing is required, yet get still gives base bonuses of 5 from level 0.
        val wood = ItemStaff.getWood(stack) ?: return SkillRequirements()
        return SkillRequirements().require(Skills.MAGIC, wood.level)
    }

    override fun get(stat: EquipmentStat, stack: ItemStack): Int {
        val wood = ItemStaff.getWood(stack)
        val woodLevel = wood?.usageLevel ?: 0

        return get(stat, woodLevel)
    }

    /**
     * The level is divided by 10.0 first: level 45 gives 4.5, so magic accuracy is 5 + floor(67.5)
     * = 72 and magic power 5 + floor(45.0) = 50; every other stat is 0.
     */
    fun get(stat: EquipmentStat, level: Int): Int {
        val usageLevel = level / 10.0

        return if (stat == EquipmentStats.accuracyMagic) {
            (5 + floor(usageLevel * 15)).toInt()
        } else if (stat == EquipmentStats.powerMagic) {
            (5 + floor(usageLevel * 10)).toInt()
        } else {
            0
        }
    }
}
