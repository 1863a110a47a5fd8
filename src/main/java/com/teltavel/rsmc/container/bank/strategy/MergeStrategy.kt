package com.teltavel.rsmc.container.bank.strategy

import com.teltavel.rsmc.container.inventory.InventoryBank
import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.container.itemstack.WrappedStack
import net.minecraft.world.item.ItemStack
import kotlin.math.min

/**
 * Will try to deposit stack in the matching stacks in the bank, will overflow to the next one. Nothing is placed
 * in empty slots; if the stack can not be fully merged the item is reported as not banked.
 *
 * Stacks in the bank are capped at Int.MAX_VALUE.
 */
object MergeStrategy : BankingStrategy {
    override fun bankItems(items: MutableList<ItemStack>, bank: InventoryBank): Boolean {
        return items.map { tryMergeItem(it, bank) }.all { it }
    }

    /**
     * Never fills empty slots. An item with no matching stack, or whose matches are all at
     * Int.MAX_VALUE, gives false.
     */
    private fun tryMergeItem(stack: ItemStack, bank: InventoryBank): Boolean {
        val wrapped = stack.getWrapped()

        for(page in bank.pageList) {
            for(i in page.indices) {
                val stackInSlot = page[i]
                if(stackInSlot.m_41619_()) continue
                val stackInSlotWrapped = stackInSlot.getWrapped()

                if(WrappedStack.areWrappedStacksEqual(stackInSlotWrapped, wrapped)) {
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
        }
        // Any partial merge already made stays in the bank even though false is returned.
        return false
    }
}
