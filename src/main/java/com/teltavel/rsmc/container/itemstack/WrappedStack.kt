/*
 * Defines the shared view over a stack, with a count, a per-slot limit and conversions between the
 * two forms.
 */
package com.teltavel.rsmc.container.itemstack

import com.teltavel.rsmc.container.inventory.getWithoutCountTag

import net.minecraft.world.item.ItemStack

interface WrappedStack {

    val stack: ItemStack

    var count: Int

    val maxSlotCount: Int

    fun toRealStack(): WrappedStack

    fun toVirtualStack(): WrappedStack

    companion object {

        /**
         * Both sides go through getWithoutCountTag before m_150942_, so the comparison does not
         * use the raw stacks.
         */
        fun areWrappedStacksEqual(a: WrappedStack, b: WrappedStack): Boolean {
            val stackA = a.stack.getWithoutCountTag()
            val stackB = b.stack.getWithoutCountTag()
            return ItemStack.m_150942_(stackA, stackB)
        }
    }
}
