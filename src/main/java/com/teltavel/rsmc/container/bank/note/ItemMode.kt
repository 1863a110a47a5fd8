/*
 * Withdraws by passing the slot's wrapped stack to ItemBanknote.tryUnnote and returning the
 * wrapped stack it gives back.
 */
package com.teltavel.rsmc.container.bank.note

import com.teltavel.rsmc.container.itemstack.WrappedStack
import com.teltavel.rsmc.item.ItemBanknote
import net.minecraft.world.entity.player.Inventory

object ItemMode : BankingMode {

    override fun withdrawItem(stackInSlot: WrappedStack, inventory: Inventory): WrappedStack {
        return ItemBanknote.tryUnnote(stackInSlot)
    }
}
