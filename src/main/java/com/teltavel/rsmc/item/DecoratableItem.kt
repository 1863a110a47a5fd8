package com.teltavel.rsmc.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * An item that can be trimmed with a colour (see ItemStack.trimColor). The base item is the
 * material it is made from.
 */
interface DecoratableItem {
    fun getBaseItem(stack: ItemStack): Item
}
