/*
 * Drops a group of entries together. Entries that fail isValid are removed once, up front. Each
 * repetition then calls onUse on every remaining entry and collects all their items.
 */
package com.teltavel.rsmc.droptable.provider

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import net.minecraft.world.item.ItemStack

class ItemsDropProvider(private val items: Collection<Drop>) : DropProvider {
    override fun getItems(context: DropTableContext, min: Int, max: Int): Collection<ItemStack> {
        // Validity is checked once per call, not once per repetition.
        val validItems = items.filter { it.isValid(context) }

        if (validItems.isEmpty()) {
            return listOf()
        }

        return DropProvider.getItemsRepeated(context, min, max) {
            validItems.forEach { it.onUse(context) }
            validItems.flatMap { it.getItems(context) }
        }
    }
}
