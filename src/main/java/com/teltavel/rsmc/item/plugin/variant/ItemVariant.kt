/*
 * Holds a named variant's item stack and tab visibility, built by Def.process from a definition
 * whose missing fields are inherited from a parent variant before it is registered in
 * ItemVariants.
 */
package com.teltavel.rsmc.item.plugin.variant

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef

import net.minecraft.world.item.ItemStack

class ItemVariant(
    private val rawItem: ItemStack,
    val showInTab: Boolean
) : PluginObject {

    val item: ItemStack
        get() = rawItem.m_41777_()

    class Def(
        val item: ItemStackDef?,
        val show: Boolean?
    ) : PluginDef<ItemVariant> {

        override fun process(name: String, parent: ItemVariant?, manager: PluginManager) {
            // With no item in either the definition or the parent, nothing is registered.
            val item = item?.itemStack ?: parent?.rawItem ?: return
            // Stacks for which m_41619_ is true are also left unregistered.
            if (item.m_41619_()) return
            // Visibility defaults to true when neither sets it.
            val show = show ?: parent?.showInTab ?: true
            ItemVariants[name] = ItemVariant(item, show)
        }

    }
}
