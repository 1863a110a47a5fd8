/*
 * Declares per-stack queries for melee attack time and two-handedness, with the main hand as the
 * default preferred hand.
 */
package com.teltavel.rsmc.skill.combat.weapondetail

import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack

interface WeaponDetails {
    val preferredHand: InteractionHand get() = InteractionHand.MAIN_HAND
    fun isTwoHanded(stack: ItemStack): Boolean
    fun getMeleeAttackTime(stack: ItemStack): Long
}
