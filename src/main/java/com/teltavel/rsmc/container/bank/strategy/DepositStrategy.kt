package com.teltavel.rsmc.container.bank.strategy

import com.teltavel.rsmc.container.inventory.InventoryBank
import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.container.itemstack.WrappedStack
import net.minecraft.world.item.ItemStack
import kotlin.math.min

/**
 * Will try to deposit stack in the matching stacks in the bank, will overflow to the next one, whatever is left
 * will be placed as a virtual stack in the first empty slot of the bank.
 *
 * Stacks in the bank are capped at Int.MAX_VALUE.
 */
object DepositStrategy : BankingStrategy {
    override fun bankItems(items: MutableList<ItemStack>, bank: InventoryBank): Boolean {
        // map is eager, so every item is tried before all runs. One failed item never stops the
        // later ones from being banked.
        return items.map { tryDepositItem(it,bank) }.all { it }
    }

    private fun tryDepositItem(stack : ItemStack, bank : InventoryBank) : Boolean {
        val wrapped = stack.getWrapped()

        for(page in bank.pageList) {
            for(i in page.indices) {
                val stackInSlot = page[i]
                if(stackInSlot.m_41619_()) continue
                val stackInSlotWrapped = stackInSlot.getWrapped()

                if(WrappedStack.areWrappedStacksEqual(stackInSlotWrapped, wrapped)) {
                    // The merge is capped by the headroom below Int.MAX_VALUE. For example, with a
                    // slot at Int.MAX_VALUE - 10 and 64 incoming, 10 merge and 54 carry on to
                    // later matches.
                    val mergeCount = min(Int.MAX_VALUE - stackInSlotWrapped.count, wrapped.count)
                    // A matching slot that is already full is skipped, so the overflow reaches the
                    // next match.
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

        // Runs only when a remainder is left. The whole remainder goes into the first slot, on any
        // page, for which m_41619_ is true.
        for(page in bank.pageList) {
            for(i in page.indices) {
                val stackInSlot = page[i]
                if(stackInSlot.m_41619_()) {
                    page[i] = wrapped.toVirtualStack().stack
                    bank.m_6596_()
                    wrapped.count = 0
                    return true
                }
            }
        }

        // Every slot on every page is occupied, so the remainder is not placed.
        return false
    }
}
