package com.teltavel.rsmc.container.bank.strategy

import com.teltavel.rsmc.container.bank.ObjectKey
import com.teltavel.rsmc.container.inventory.InventoryBank
import net.minecraft.world.item.ItemStack

/**
 * Decides where deposited stacks go in the bank. Returns true when every stack was banked.
 */
interface BankingStrategy : ObjectKey {
    fun bankItems(items: MutableList<ItemStack>, bank: InventoryBank): Boolean
}
