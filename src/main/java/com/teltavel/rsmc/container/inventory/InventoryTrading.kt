/*
 * Holds one player's side of a trade: 24 item slots, a coin amount and an accepted flag.
 * `tradeValue` prices the offer from the current slots plus coins, and iteration walks the raw
 * slot array.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.item.value
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class InventoryTrading(val player: Player) : Container, Iterable<ItemStack> {
    private val items = Array(24) { ItemStack.EMPTY }

    var coins: Int = 0
    var accepted: Boolean = false

    /**
     * Recomputed on every read: a stack of value 3 and count 5 plus 10 coins gives 3 × 5 + 10 =
     * 25.
     */
    val tradeValue: Int
        get() = items.sumOf { it.value * it.count } + coins

    override fun getContainerSize() = items.size

    override fun getItem(i: Int) = items.getOrElse(i) { ItemStack.EMPTY }

    /**
     * When `amount` covers the whole count, the stored stack object is returned and the slot
     * emptied. Otherwise `split` shrinks the stored stack in place, and the slot is cleared if it
     * ends at zero.
     */
    override fun removeItem(i: Int, amount: Int): ItemStack {
        val stack = getItem(i)

        if (getItem(i).count <= amount) {
            setItem(i, ItemStack.EMPTY)
            return stack
        }

        val splitStack = stack.split(amount)

        if (getItem(i).count == 0) {
            setItem(i, ItemStack.EMPTY)
        }

        return splitStack
    }

    /**
     * Out-of-range indices are ignored, and the stack is stored by reference.
     */
    override fun setItem(i: Int, stack: ItemStack) {
        if (i < 0 || i >= containerSize) return

        items[i] = stack
    }

    override fun getMaxStackSize() = 64

    override fun stillValid(player: Player) = true

    override fun clearContent() = items.fill(ItemStack.EMPTY)

    override fun isEmpty(): Boolean = items.all(ItemStack::isEmpty)

    override fun setChanged() {}

    override fun removeItemNoUpdate(index: Int) = removeStackFromSlot(index)

    override fun canPlaceItem(i: Int, stack: ItemStack) = true

    override fun iterator() = items.iterator()

}
