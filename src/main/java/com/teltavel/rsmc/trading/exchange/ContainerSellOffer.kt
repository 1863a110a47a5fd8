/*
 * Menu for putting one item up for sale on the exchange: one input slot that accepts only stacks
 * ItemBanknote.isNoted approves, followed by the player's inventory slots. postOffer turns the
 * slot's contents into a SELL offer at itemValue per item and clears the slot, and postOfferClient
 * only clears the slot. Shift-clicks move stacks between the input slot and the player slots.
 * Closing the menu hands any stack still in the slot back to the player.
 */
package com.teltavel.rsmc.trading.exchange

import com.teltavel.rsmc.container.ContainerLibrary
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.item.ItemBanknote
import net.minecraft.server.MinecraftServer
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

class ContainerSellOffer(windowId: Int, private val playerInventory: Inventory) :
    AbstractContainerMenu(ContainerLibrary.sell_item_exchange, windowId) {
    private val itemInventory = SimpleContainer(1)
    private val offeredItem get() = itemInventory.m_8020_(0)
    /**
     * Price per item sent with the offer; it stays 0 unless assigned before postOffer.
     */
    var itemValue: Int = 0

    companion object {
        /**
         * Slot 0 is the input slot added first in init, and 1..36 are the slots added by
         * addPlayerSlots, so the order in init must match these ranges.
         */
        private val YOUR_SLOTS = 0..0
        private val INV_SLOTS = 1..36
    }

    init {
        m_38897_(SlotLambda(itemInventory, 0, 26, 15, isValid = { stack -> ItemBanknote.isNoted(stack) }))
        addPlayerSlots(playerInventory, 8, 66) { m_38897_(it) }
    }

    override fun m_6875_(player: Player): Boolean {
        return true
    }

    fun postOfferClient(): Unit = itemInventory.m_6836_(0, ItemStack.f_41583_)

    fun postOffer(server: MinecraftServer) {
        val item = offeredItem
        if (item.m_41619_()) return
        // A copy of the slot is unnoted to get the real item and the total count; the listed stack
        // is cut to size one because the count travels separately to ItemExchange.
        val virtual = ItemBanknote.tryUnnote(item.m_41777_().getWrapped())
        val stack = virtual.toRealStack().stack.also {
            it.m_41764_(1)
        }
        val count = virtual.count
        itemInventory.m_6836_(0, ItemStack.f_41583_)
        ItemExchange.postOffer(stack, count, itemValue, ExchangeType.SELL, playerInventory.f_35978_.m_142081_(), server)
    }

    override fun m_7648_(player: Player, slotIndex: Int): ItemStack {
        val slot = m_38853_(slotIndex)
        if (!slot.m_6657_()) return ItemStack.f_41583_

        val item = slot.m_7993_()
        val ret = item.m_41777_()

        // A stack in the input slot moves into the player range, and a stack from any player slot
        // moves into the input slot. The end index passed is last + 1 because the upper bound is
        // exclusive.
        val mergeRange = if (slotIndex == 0) {
            INV_SLOTS
        } else {
            YOUR_SLOTS
        }

        if (!m_38903_(item, mergeRange.first, mergeRange.last + 1, false)) return ItemStack.f_41583_
        slot.m_40234_(item, ret)

        if (item.m_41613_() == 0) {
            slot.m_5852_(ItemStack.f_41583_)
        } else {
            slot.m_6654_()
        }

        // An unchanged size means nothing moved, so the empty stack is returned instead of the
        // copy.
        if (item.m_41613_() == ret.m_41613_()) return ItemStack.f_41583_

        slot.m_142406_(player, item)
        return ret
    }

    /**
     * On close, a stack left in the input slot is offered to m_36356_; if that fails, it goes to
     * m_36176_ instead.
     */
    override fun m_6877_(player: Player) {
        super.m_6877_(player)
        val offered = offeredItem
        if (offered.m_41619_()) return
        if (!player.m_36356_(offered)) player.m_36176_(offered, false)
    }
}
