package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import kotlin.math.min
import kotlin.math.sign

/**
 * A 9 by 6 container whose layout comes from the shop registered under shopName, looked up again
 * on every access.
 */
class InventoryShop(private val shopName: String) : Container {
    private val inventoryItems = Array(9 * 6) { ItemStack.EMPTY }

    init {
        // If no shop is registered under the name, every slot stays empty.
        initStock()
    }

    val shop: Shop?
        get() = EntityShops.get(shopName)

    private fun initStock() {
        val stock = shop?.stockedItems ?: return

        for ((slot, item) in stock) {
            val stack = item.stack.wrapped.toVirtualStack()
            stack.count = item.defaultStock
            setItem(slot, stack.stack)
        }
    }

    private fun getDefaultStock(stack: ItemStack) : Int {
        val stocks = shop?.stockedItems ?: return 0

        for ((_, stock) in stocks)
            // Matches by item only; the first stocked entry for that item wins, and 0 means not
            // stocked.
            if (stack.item == stock.stack.item) return stock.defaultStock

        return 0
    }

    /**
     * Moves each slot's count one step toward its default per call: default 10, count 13 becomes
     * 12 and count 7 becomes 8. Unstocked slots, and slots holding another item than their stock,
     * drift toward 0. Empty stocked slots are refilled
     * from the stocked stack.
     */
    fun normalizeStock() {
        val stockedItems = shop?.stockedItems ?: emptyMap()

        for (slot in 0 until containerSize) {
            val stack = getItem(slot)
            val stockedItem = stockedItems[slot]

            if (stack.isEmpty) {
                if (stockedItem != null) {
                    setItem(slot, stockedItem.stack.wrapped.toVirtualStack().stack)
                }
            } else {
                val wrapped = stack.wrapped
                // A sold item in a stocked slot is not that slot's stock, so it drifts to 0 too.
                val default = stockedItem?.takeIf { it.stack.item == stack.item }?.defaultStock ?: 0
                val diff = default - wrapped.count
                wrapped.count += diff.sign
            }
        }
    }

    override fun getContainerSize(): Int = inventoryItems.size

    override fun getItem(i: Int) = inventoryItems.getOrElse(i) { ItemStack.EMPTY }

    override fun removeItem(i: Int, amount: Int): ItemStack {
        // The stored stack is wrapped so the removal shrinks it; the Count-stripped copy is what
        // is handed out.
        val stored = getItem(i)
        val copy = stored.getWithoutCountTag().copy()

        val wrappedStack = stored.getWrapped()
        // Caps the amount at the wrapped count, the max stack size and the request: 100, 64 and 80
        // give 64.
        val removed = min(min(wrappedStack.count, copy.maxStackSize), amount)

        copy.count = removed
        wrappedStack.count -= removed

        return copy
    }

    override fun setItem(i: Int, stack: ItemStack) {
        if (i < 0 || i >= containerSize) return

        // Every stored stack passes through toVirtualStack, so slots hold only that form or EMPTY.
        inventoryItems[i] = stack.wrapped.toVirtualStack().stack
    }

    override fun getMaxStackSize(): Int = 64

    override fun stillValid(player: Player): Boolean = true

    override fun clearContent() = inventoryItems.fill(ItemStack.EMPTY)

    override fun isEmpty() = inventoryItems.all(ItemStack::isEmpty)

    override fun setChanged() {}

    override fun removeItemNoUpdate(index: Int) = removeStackFromSlot(index)

    override fun canPlaceItem(i: Int, stack: ItemStack): Boolean {
        val stockedItems = shop?.stockedItems ?: emptyMap()
        // Refuses everything in unstocked slots, or when no shop is found.
        val item = stockedItems[i] ?: return false
        return item.stack.item == stack.item
    }
}
