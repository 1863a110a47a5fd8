/*
 * Produces one drop per roll: a copy of the configured item with a random count, passed through
 * banknote conversion. The item comes either directly as a stack or from a map that is
 * round-tripped through Gson into an ItemStackDef.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider

import com.google.gson.Gson
import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.scripts.DropProviderScript
import net.minecraft.world.item.ItemStack

@BuiltinScript
class DropNote(private val item: ItemStack, private val min: Int, private val max: Int = min) : DropProviderScript() {

    /**
     * Doubles are truncated by toInt, so a count of 2.9 becomes 2.
     */
    constructor(item: Map<String, *>, min: Double, max: Double)
            : this(deserialize(item), min.toInt(), max.toInt())

    override fun getDrops(context: DropTableContext): List<ItemStack> {
        val stack = item.getWrapped().toVirtualStack()
        // Count lies in min..max inclusive: min 2 and max 5 give nextInt(4), which is 0..3, plus
        // 2.
        stack.count = context.random.nextInt((max - min) + 1) + min
        return listOf(ItemBanknote.tryNote(stack).stack)
    }

    companion object {
        private fun deserialize(item: Map<String, *>): ItemStack {
            val gson = Gson()
            val json = gson.toJson(item)
            val itemDef = gson.fromJson(json, ItemStackDef::class.java)
            return itemDef.itemStack
        }
    }

}
