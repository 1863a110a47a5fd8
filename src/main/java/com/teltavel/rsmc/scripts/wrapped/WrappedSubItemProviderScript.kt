/*
 * Forwards addSubItems to a script, passing the item and the caller's list in a name-keyed map;
 * the call's result is dropped, so any effect must come from the script itself.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.scripts.SubItemProviderScript
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class WrappedSubItemProviderScript(private val script: InvocableScript) : SubItemProviderScript() {

    override fun addSubItems(item: Item, list: MutableList<ItemStack>) {
        script.invoke("addSubItems", getArgs(mapOf("item" to item, "list" to list)))
    }
}
