package com.teltavel.rsmc.container.bank.strategy

import com.teltavel.rsmc.container.inventory.InventoryBank
import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.container.itemstack.WrappedStack
import net.minecraft.world.item.ItemStack
import kotlin.math.min

/**
 * Will try to deposit stack in the matching stacks in the current page, will overflow to the next one, whatever is
 * left will be placed as a virtual stack in the first empty slot of the current page.
 *
 * Stacks in the bank are capped at Int.MAX_VALUE.
 */
object DumpStrategy : BankingStrategy {
    override fun bankItems(items: MutableList<ItemStack>, bank: InventoryBank): Boolean {
        // Every item is attempted even after one fails.
        return items.map { tryDumpItem(it,bank) }.all { it }
    }

    private fun tryDumpItem(stack : ItemStack, bank : InventoryBank) : Boolean {
        val wrapped = stack.getWrapped()
        // Merging and empty-slot placement both look only at the current page.
        val currentPage = bank.currentPage

        for(i in currentPage.indices) {
            val stackInSlot = currentPage[i]
            if(stackInSlot.m_41619_()) continue
            val stackInSlotWrapped = stackInSlot.getWrapped()

            if(WrappedStack.areWrappedStacksEqual(stackInSlotWrapped, wrapped)) {
                // This uses the same Int.MAX_VALUE headroom cap as DepositStrategy.
                val mergeCount = min(Int.MAX_VALUE - stackInSlotWrapped.count, wrapped.count)
                if(mergeCount == 0) continue

                wrapped.count -= mergeCount
                stackInSlotWrapped.count += mergeCount
                bank.m_6596_()

                if(wrapped.stack.m_41619_()) {
                    return true
                }
            }
        }

        for(i in currentPage.indices) {
            val stackInSlot = currentPage[i]
            if(stackInSlot.m_41619_()) {
                currentPage[i] = wrapped.toVirtualStack().stack
                bank.m_6596_()
                wrapped.count = 0
                return true
            }
        }

        // The current page has no free slot. Other pages are never tried.
        return false
    }
}
