/*
 * Gives elemental staves their equip rule and bonuses from one level read off the stack:
 * getEquipRequirements demands that Magic level, and get feeds the same number into the staff
 * formula.
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.weapondetail.StaticWeaponDetails
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

import net.minecraft.world.item.ItemStack

object ElementalStaffEquipmentDetails : EquipmentDetails {
    override val weaponDetails: WeaponDetails = StaticWeaponDetails(60)

    override fun getEquipRequirements(stack: ItemStack): SkillRequirements {
        val magicLevel = ItemElementalStaff.getLevel(stack)
        return SkillRequirements().require(Skills.MAGIC, magicLevel)
    }

    override fun get(stat: EquipmentStat, stack: ItemStack): Int {
        val magicLevel = ItemElementalStaff.getLevel(stack)

        // The level fills the slot StaffEquipmentDetails uses for wood usageLevel, so level 40
        // gives magic accuracy 5 + floor(4.0 × 15) = 65.
        return StaffEquipmentDetails.get(stat, magicLevel)
    }
}
