/*
 * Builds a menu over an item handler carried by an item stack, laying out the handler's slots in
 * rows of up to nine and then the player's slots after them. Because the handler's slots are added
 * first, menu indices below itemStackInventory.slots belong to the handler and the indices after
 * them belong to the player. The transfer method depends on that split to move a clicked stack to
 * the other side.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.item.ItemInventoryProvider
import kotlin.math.ceil
import kotlin.math.min
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.IItemHandler
import net.minecraftforge.items.SlotItemHandler

class ContainerItemInventory(
    windowId: Int,
    playerInv: Inventory,
    private val containerItemStack: ItemStack,
    val itemStackInventory: IItemHandler,
    private val inventoryProvider: ItemInventoryProvider
) : AbstractContainerMenu(
    ContainerLibrary.pouch,
    windowId
) {
    init {

        val slotCount = itemStackInventory.slots

        // Rounds up so a partial last row is still laid out; 20 slots give ceil(2.22) = 3 rows.
        val rows = ceil(slotCount / 9.0).toInt()

        for (i in 0 until rows) {
            // Only the last row can be short: with 20 slots, row 2 holds 20 - 18 = 2 slots.
            val slotsInRow = min(slotCount - 9 * i, 9)
            for (j in 0 until slotsInRow) {
                val slotIndex = i * 9 + j
                val x = 8 + j * 18
                // Slots sit 18 pixels apart from an origin of (8, 12); handler slot 10 is at i =
                // 1, j = 1, so x = 26 and y = 30.
                val y = 12 + i * 18
                m_38897_(SlotItemHandler(itemStackInventory, slotIndex, x, y))
            }
        }

        addPlayerSlots(playerInv, 8, 102) { slot: Slot -> m_38897_(slot) }
    }

    override fun m_6875_(entityplayer: Player): Boolean {
        return true
    }

    /**
     * A handler stack goes to the 36 slots after the handler. Any other stack goes into the
     * handler if it is not the container's own stack and passes isItemValid. The result is empty
     * when the count did not change, and otherwise the copy taken before the move.
     */
    override fun m_7648_(player: Player, slotIndex: Int): ItemStack {
        val slot = m_38853_(slotIndex)
        val empty = ItemStack.f_41583_
        if (!slot.m_6657_()) return empty
        val inSlot = slot.m_7993_()
        val copyBeforeMove = inSlot.m_41777_()
        if (slotIndex in 0 until itemStackInventory.slots) {
            if (super.m_38903_(inSlot, itemStackInventory.slots, itemStackInventory.slots + 36, false).not()) return empty
            slot.m_40234_(inSlot, copyBeforeMove)
        } else if ((slotIndex >= itemStackInventory.slots) && (inSlot != containerItemStack)) {
            if (inventoryProvider.isItemValid(slotIndex, inSlot)) {
                if (super.m_38903_(inSlot, 0, itemStackInventory.slots, false).not()) return empty
                slot.m_40234_(inSlot, copyBeforeMove)
            }
        }

        if (inSlot.m_41613_() == 0) slot.m_5852_(empty) else slot.m_6654_()
        return if (inSlot.m_41613_() == copyBeforeMove.m_41613_()) empty else {
            slot.m_142406_(player, inSlot)
            copyBeforeMove
        }
    }
}
