/*
 * Drops a single item stack: rolls an amount between min and max, then emits copies of the stack
 * that together hold that amount.
 */
package com.teltavel.rsmc.droptable.provider

import com.teltavel.rsmc.droptable.DropTableContext
import net.minecraft.world.item.ItemStack

class ItemDropProvider(private val item: ItemStack) : DropProvider {
    override fun getItems(context: DropTableContext, min: Int, max: Int): Collection<ItemStack> {
        // When m_41619_ reports true for the template stack, nothing is rolled or emitted.
        if (item.m_41619_()) {
            return listOf()
        }

        var itemsLeft = context.random.nextInt(min, max + 1)
        val maxStackSize = item.m_41741_()

        // Split the rolled amount into stacks no larger than the item's max stack size
        return buildList {
            // A roll of 0 skips the loop and returns an empty list.
            while (itemsLeft > 0) {
                val stack = item.m_41777_()
                stack.m_41764_(Math.min(itemsLeft, maxStackSize))
                itemsLeft -= stack.m_41613_()
                add(stack)
            }
        }
    }
}
