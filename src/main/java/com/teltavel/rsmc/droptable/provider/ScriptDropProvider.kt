/*
 * Drops from a script: the rolled count decides how many times script.getDrops runs, and all
 * results are concatenated.
 */
package com.teltavel.rsmc.droptable.provider

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.scripts.DropProviderScript
import net.minecraft.world.item.ItemStack

class ScriptDropProvider(private val script: DropProviderScript) : DropProvider {
    override fun getItems(context: DropTableContext, min: Int, max: Int): Collection<ItemStack> {
        return DropProvider.getItemsRepeated(context, min, max) {
            script.getDrops(context)
        }
    }
}
