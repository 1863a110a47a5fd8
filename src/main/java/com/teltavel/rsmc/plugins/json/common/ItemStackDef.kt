package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.item.ItemStack

/**
 * An item by registry name, one of it unless a count is given.
 */
open class ItemStackDef(val item: String?, val count: Int?) {
    /**
     * Empty for a missing or unknown item.
     */
    val itemStack: ItemStack
        get() = item?.let(::getItem)?.let { ItemStack(it, count ?: 1) } ?: ItemStack.f_41583_
}
