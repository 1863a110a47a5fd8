/*
 * A contract for looking up an item's equip requirements and per-stat bonuses from its stack, with
 * the get operator allowing details[stat, stack].
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

import net.minecraft.world.item.ItemStack

interface EquipmentDetails : PluginObject {
    /**
     * Stays null unless an implementer overrides it.
     */
    val weaponDetails: WeaponDetails? get() = null

    fun getEquipRequirements(stack: ItemStack) : SkillRequirements
    operator fun get(stat: EquipmentStat, stack: ItemStack) : Int
}
