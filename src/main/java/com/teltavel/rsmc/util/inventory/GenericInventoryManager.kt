/*
 * Implements InventoryManager over a Forge IItemHandler by scanning its slots in index order,
 * where two stacks match when their item and tag agree, whatever their counts. hasItem and
 * getCount sum matching slots. consumeItem takes from matching slots until the request is met and
 * returns the shortfall. addItem first tops up matching stacks and then fills empty slots,
 * shrinking the caller's stack as items move.
 */
package com.teltavel.rsmc.util.inventory

import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.IItemHandler
import kotlin.math.min

class GenericInventoryManager(private val inv: IItemHandler) : InventoryManager {
    override val hasEmptySlots: Boolean
        get() {
            for (slot in 0 until inv.slots) {
                val stack = inv.getStackInSlot(slot)
                if (stack.isEmpty) return true
            }
            return false
        }

    override fun hasItem(stack: ItemStack, amt: Int): Boolean {
        var amount = amt
        for (slot in 0 until inv.slots) {
            val s = inv.getStackInSlot(slot)
            if (areItemStacksEqual(stack, s)) {
                amount -= s.count
                if (amount <= 0) return true
            }
        }
        return amount <= 0
    }

    override fun addItem(stack: ItemStack): Boolean {
        if (stack.isEmpty) return true
        for (slot in 0 until inv.slots) {
            val s = inv.getStackInSlot(slot)
            if (areItemStacksEqual(s, stack)) {
                if (!inv.isItemValid(slot, stack)) continue
                // Room is capped by the slot stack's own max size: a slot holding 60 of a 64-max
                // item takes at most 4, and a full slot gives 0 and is skipped.
                val toMove = min(s.maxStackSize - s.count, stack.count)
                if (toMove == 0) continue
                s.count += toMove
                stack.count -= toMove
                if (stack.isEmpty) return true
            }
        }
        for (slot in 0 until inv.slots) {
            val s = inv.getStackInSlot(slot)
            if (s.isEmpty && inv.isItemValid(slot, stack)) {
                val remainder = inv.insertItem(slot, stack.copy(), false)
                // The slot was empty, so its count after insertion is exactly how many items were
                // accepted.
                stack.count -= inv.getStackInSlot(slot).count
                if (remainder.isEmpty) return true
            }
        }
        return false
    }

    private fun areItemStacksEqual(stack1: ItemStack, stack2: ItemStack) =
        stack1.item == stack2.item && stack1.tag == stack2.tag

    override fun getCount(stack: ItemStack): Int {
        var count = 0
        for (slot in 0 until inv.slots) {
            val s = inv.getStackInSlot(slot)
            if (areItemStacksEqual(s, stack)) {
                count += s.count
            }
        }
        return count
    }

    override fun consumeItem(stack: ItemStack, amt: Int): Int {
        var amount = amt
        for (slot in 0 until inv.slots) {
            val s = inv.getStackInSlot(slot)
            if (areItemStacksEqual(s, stack)) {
                // Taking the smaller value keeps counts from going negative: asking 10 from slots
                // of 4 and 8 takes 4, then 6, and returns 0.
                val taken = min(amount, s.count)
                s.count -= taken
                if (s.count == 0) {
                    inv.insertItem(slot, ItemStack.EMPTY, false)
                }
                amount -= taken
                if (amount <= 0) return 0
            }
        }
        return amount
    }
}
