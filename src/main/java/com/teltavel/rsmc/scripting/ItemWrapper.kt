/*
 * Gives scripts a read-only view of one stack: its emptiness, item and count, each read straight
 * from the wrapped stack.
 */
package com.teltavel.rsmc.scripting

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * What scripts see of an item stack.
 */
class ItemWrapper(private val stack: ItemStack) {
    fun getStack() = stack

    val isEmpty: Boolean
        get() = stack.m_41619_()

    val item: Item
        get() = stack.m_41720_()

    val count: Int
        get() = stack.m_41613_()
}
