/*
 * Modes are ObjectKeys that map a slot's wrapped stack, given the player inventory, to the wrapped
 * stack to withdraw.
 */
package com.teltavel.rsmc.container.bank.note

import com.teltavel.rsmc.container.bank.ObjectKey
import com.teltavel.rsmc.container.itemstack.WrappedStack
import net.minecraft.world.entity.player.Inventory

interface BankingMode : ObjectKey{
    fun withdrawItem(stackInSlot: WrappedStack, inventory: Inventory) : WrappedStack
}
