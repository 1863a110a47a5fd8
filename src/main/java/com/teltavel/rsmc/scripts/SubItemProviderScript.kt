package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * Allows the addition of sub-items for an [Item].
 */

open class SubItemProviderScript : BaseScript() {

    /**
     * Appends to the given list; leaving it untouched adds no sub-items.
     */
    open fun addSubItems(item: Item, list: MutableList<ItemStack>) {

    }

}
