package com.teltavel.rsmc.item.plugin.sets

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.world.item.ItemStack

/**
 * A set of items shown as one item-set item. Without a display name, the item's translation
 * takes the set name.
 */
class ItemSet(
    val name: String,
    val displayName: String?,
    val colorBase: Int,
    val highlight: Int,
    val items: Array<ItemStack>
) : PluginObject {

    class Def(
        val displayName: String?,
        val colorBase: Int?,
        val highlight: Int?,
        val items: Array<ItemStackDef>?
    ) : PluginDef<ItemSet> {
        override fun process(name: String, parent: ItemSet?, manager: PluginManager) {
            // Unknown items are left out of the set.
            val items = items?.map { it.itemStack }?.filter { !it.m_41619_() }?.toTypedArray()
                ?: parent?.items
                ?: emptyArray()
            ItemSets.addSet(
                ItemSet(
                    name,
                    displayName ?: parent?.displayName,
                    colorBase ?: parent?.colorBase ?: 0xFFFFFF,
                    highlight ?: parent?.highlight ?: 0xFFFFFF,
                    items
                )
            )
        }
    }
}
