/*
 * Pairs an item stack with its default stock, and Def turns a slot, item and stock definition into
 * one.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.world.item.ItemStack

class StockedItem(
    val stack: ItemStack,
    val defaultStock: Int
) {
    class Def(
        val slot: Int,
        val item: ItemStackDef,
        val stock: Int,
    ) {
        /**
         * Builds a new StockedItem on each read, and the slot is not part of the result.
         */
        val stockedItem: StockedItem
            get() = StockedItem(item.itemStack, stock)
    }
}
