package com.teltavel.rsmc.util.inventory

import net.minecraft.world.item.ItemStack

/**
 * The count of the passed stack is the default amount. Both implementations here ignore it when
 * matching and compare only item and tag. addItem leaves anything it could not place in that same
 * stack.
 */
interface InventoryManager {
    /**
     * Checks if this inventory has a certain amount of an item.
     * @param stack     The item to check.
     * @param amt       The amount to check.
     * @return If this inventory has atleast the queried amount of an item.
     */
    fun hasItem(stack: ItemStack, amt: Int = stack.count): Boolean

    /**
     * Gets the amount of an ItemStack.
     *
     * @param stack The stack to check.
     * @return The amount.
     */
    fun getCount(stack: ItemStack): Int

    /**
     * Adds a certain amount of an item to the inventory. The amount added
     * will be subtracted from the stack.
     * @param stack     Stack to add.
     * @return  If all items were added.
     */
    fun addItem(stack: ItemStack): Boolean

    /**
     * Consume a certain amount of an item.
     * @param stack     The item to consume.
     * @param amt       The amount to consume.
     * @return The remaining items not subtracted.
     */
    fun consumeItem(stack: ItemStack, amt: Int = stack.count): Int

    /**
     * Checks if this inventory has any empty slots.
     */
    val hasEmptySlots: Boolean
}
