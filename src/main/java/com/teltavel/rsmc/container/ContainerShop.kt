/*
 * Runs a villager shop menu where clicks trade items for the player's gold pieces instead of
 * moving them. The constructor finds the villager's shop inventory and lays out its 54 slots, then
 * the player's slots. The click override sends each left-click or shift-click with a positive item
 * value to a buying or selling method. Buying merges a copy into the player's slots and lowers the
 * shop's wrapped count. Selling merges a copy into the shop through its own two-pass merge, which
 * allows counts above normal stack sizes.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.InventoryShop
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.inventory.getWithoutCountTag
import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.container.itemstack.WrappedStack
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.trading.EntityShops

import net.minecraft.Util
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack
import kotlin.math.min

/**
 * The entityId must name a Villager in the player's level that EntityShops matches to a shop, or
 * the constructor throws IllegalArgumentException.
 */
class ContainerShop(windowId: Int, private val playerInventory: Inventory, entityId: Int) : AbstractContainerMenu(ContainerLibrary.shop, windowId) {
    /**
     * Backs slots 0-53; buying lowers its wrapped counts and selling merges into it.
     */
    private val shopInventory: InventoryShop

    init {
        val player = playerInventory.f_35978_
        val world = player.f_19853_
        val entity = world.m_6815_(entityId) as? Villager
                ?: throw IllegalArgumentException("attached entityId is not a villager")
        val shop = EntityShops.findMatchingShop(entity)
                ?: throw IllegalArgumentException("villager does not have a shop inventory")

        shopInventory = shop

        initSlots()
    }

    private fun initSlots() {
        // Six rows of nine give shop slots 0-53, which matches the isShop cutoff of 54 in the
        // click handler.
        for (j in 0..5) {
            for (i in 0..8) {
                m_38897_(Slot(shopInventory, i + j * 9, 8 + i * 18, 18 + j * 18))
            }
        }

        // player inventory
        addPlayerSlots(playerInventory, 8, 158) { m_38897_(it) }
    }

    /**
     * Returning the empty stack turns off the usual shift-click transfer; the click override
     * handles shift-clicks as trades instead.
     */
    override fun m_7648_(playerIn: Player, index: Int): ItemStack {
        return ItemStack.f_41583_
    }

    /**
     * The menu stays open whatever the player's distance.
     */
    override fun m_6875_(player: Player) = true

    /**
     * No item is ever picked up here: a valid click on a shop slot buys and one on a player slot
     * sells.
     */
    override fun m_150399_(slotId: Int, dragType: Int, clickType: ClickType, player: Player) {
        if ((clickType != ClickType.PICKUP) and (clickType != ClickType.QUICK_MOVE)) return

        // -999 happens when you drop your mouse outside the window in pickup mode
        if (slotId == -999) return

        if (dragType != 0) return // only do actions on ldown

        // Guards the slot lookup against other negative ids and out-of-range indices.
        if (slotId < 0 || slotId >= f_38839_.size) return

        val slot = m_38853_(slotId)

        val isShop = slotId < 54

        val stack = slot.m_7993_()
        val value = stack.value
        // Items without a positive value can't be traded either way; this also keeps the buy price
        // at least 1, so the affordability division never divides by zero.
        if (value <= 0) return

        // Shift-click trades up to one normal stack, capped by the wrapped count: a wrapped count
        // of 200 of a 64-stack item gives 64.
        val itemAttempt = if (clickType == ClickType.QUICK_MOVE) {
            min(stack.m_41741_(), stack.getWrapped().count)
        } else {
            1  // normal click
        }


        // Prices are truncated: value 10 buys for 15 and sells for 5, value 3 buys for 4 and sells
        // for 1.
        if (isShop) {
            handlePlayerBuying(player, stack, (value * 1.5).toInt(), itemAttempt)
        } else {
            handlePlayerSelling(player, stack, (value * 0.5).toInt(), itemAttempt)
        }
    }

    private fun handlePlayerBuying(player: Player, stack: ItemStack, costEach: Int, tradeAmount: Int) {
        // With 100 gold, cost 15 and a request of 64, maxAfford is 6; if only 4 fit, the player
        // pays 60.
        val maxAfford = player.getRsmc().goldPieces / costEach

        if (maxAfford == 0) {
            // The message is sent only when the level is client-side.
            if (player.f_19853_.f_46443_) player.m_6352_(TranslatableComponent("info.shop.cant_afford"), Util.f_137441_)
            return
        }

        // can afford at least some amount
        val countBeforeMerge = min(maxAfford, tradeAmount)
        val wrapped = stack.getWrapped()
        // The merge below shrinks this copy by whatever fits, so its leftover count tells how many
        // were actually bought.
        val boughtStack = wrapped.toRealStack().stack.also { it.m_41764_(countBeforeMerge) }

        // Targets the 36 slots that follow the shop slots.
        m_38903_(boughtStack, shopInventory.m_6643_(), shopInventory.m_6643_()+36, false)

        val countAfterMerge = boughtStack.m_41613_()

        val countSold = countBeforeMerge - countAfterMerge
        // Stock and gold both change only by what fit, so a full player inventory costs nothing.
        wrapped.count -= countSold

        player.getRsmc().goldPieces -= countSold * costEach
    }

    private fun canSellItemHere(stack: ItemStack): Boolean {
        val shop = shopInventory.shop ?: return false
        return shop.isItemValid(stack)
    }

    private fun handlePlayerSelling(player: Player, stack: ItemStack, costEach: Int, tradeAmount: Int) {
        // The shop's isItemValid decides which items it accepts; a villager with no shop object
        // accepts none.
        if (!canSellItemHere(stack)) {
            if (player.f_19853_.f_46443_) player.m_6352_(TranslatableComponent("info.shop.cant_sell"), Util.f_137441_)
            return
        }


        val count = min(stack.m_41613_(), tradeAmount)
        // A copy carries the sale, so the player's stack changes only after the merge shows how
        // much the shop took.
        val copy = stack.m_41777_().getWrapped()
        copy.count = count

        val countBeforeMerge = copy.count
        mergeItemIntoVirtualSlot(copy, 0, shopInventory.m_6643_())
        val countAfterMerge = copy.count

        val totalSold = countBeforeMerge - countAfterMerge

        // Nothing fit, so neither the stack nor the gold changes.
        if (totalSold == 0) return // no items to sell, just leave

        stack.m_41764_(stack.m_41613_() - totalSold)

        player.getRsmc().goldPieces += costEach * totalSold
    }

    /**
     * Merges into slots [startIndex, endIndex) using wrapped counts, so shop slots aren't held to
     * normal stack limits; returns true once the whole count is placed.
     */
    private fun mergeItemIntoVirtualSlot(stack: WrappedStack, startIndex: Int, endIndex: Int): Boolean {
        // first handle case of slots already containing this item
        for (i in startIndex until endIndex) {
            val slot = m_38853_(i)
            val slotStack = slot.m_7993_()
            val wrapped = slotStack.getWrapped()

            if (!wrapped.stack.m_41619_() && areWrappedStacksEqual(wrapped, stack)) {
                // merge slot
                val mergeCount = min(Int.MAX_VALUE - wrapped.count, stack.count)
                if (mergeCount != 0) {
                    stack.count -= mergeCount
                    wrapped.count += mergeCount
                    slot.m_6654_()

                    if (stack.stack.m_41619_()) return true
                }
            }
        }

        // now handle case of using new slots
        for (i in startIndex until endIndex) {
            val slot = m_38853_(i)
            val slotStack = slot.m_7993_()
            val wrapped = slotStack.getWrapped()

            // Reached only if the first pass left some count; the whole remainder goes into the
            // first empty slot.
            if (wrapped.stack.m_41619_()) {
                // move the whole remaining stack into the first empty slot
                slot.m_5852_(stack.stack)
                // Zeroing the count makes the seller's before/after difference count the remainder
                // as sold.
                stack.count = 0
                return true
            }
        }

        // Some count found no room; the caller sees this through the count left on the stack.
        return false
    }

    /**
     * Both stacks go through getWithoutCountTag before the item-and-tags comparison, so stacks
     * that differ only in that tag still match.
     */
    private fun areWrappedStacksEqual(a: WrappedStack, b: WrappedStack): Boolean {
        val stackA = a.stack.getWithoutCountTag()
        val stackB = b.stack.getWithoutCountTag()
        return ItemStack.m_150942_(stackA, stackB)
    }
}
