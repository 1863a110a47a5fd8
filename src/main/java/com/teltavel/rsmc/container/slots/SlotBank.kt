/*
 * A Slot over an InventoryBank that sends its m_7993_, m_5852_ and m_6201_ calls to a page-shifted
 * container index, so one on-screen slot shows a different bank entry for each currentPageIndex.
 */
package com.teltavel.rsmc.container.slots

import com.teltavel.rsmc.container.inventory.InventoryBank

import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

class SlotBank(
    private val bankInventory: InventoryBank, index: Int, x: Int, y: Int
) : Slot(bankInventory, index, x, y) {

    override fun m_7993_(): ItemStack {
        // For example, with currentPageIndex 2 and slotIndex 5 the container index is 2 *
        // InventoryBank.PAGE_SIZE + 5.
        val index = getCurrentSlotIndex()
        return f_40218_.m_8020_(index)
    }

    override fun m_5852_(stack: ItemStack) {
        val index = getCurrentSlotIndex()
        f_40218_.m_6836_(index, stack)
    }

    override fun m_6201_(amount: Int): ItemStack {
        val index = getCurrentSlotIndex()
        return f_40218_.m_7407_(index, amount)
    }

    // Each bank page holds 54 slots
    private fun getCurrentSlotIndex() = bankInventory.currentPageIndex * InventoryBank.PAGE_SIZE + slotIndex
}
