/*
 * Implements WeaponDetails with fixed values, so every stack gets the same attack time and
 * two-handed flag whatever its contents.
 */
package com.teltavel.rsmc.skill.combat.weapondetail

import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack

class StaticWeaponDetails(
    private val attackTime: Long,
    private val twoHanded: Boolean = false,
    override val preferredHand: InteractionHand = InteractionHand.MAIN_HAND
) : WeaponDetails {
    override fun isTwoHanded(stack: ItemStack): Boolean {
        return twoHanded
    }

    override fun getMeleeAttackTime(stack: ItemStack): Long {
        return attackTime
    }
}
