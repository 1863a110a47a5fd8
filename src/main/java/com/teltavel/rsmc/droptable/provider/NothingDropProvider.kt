/*
 * Always yields an empty list, whatever count range is passed.
 */
package com.teltavel.rsmc.droptable.provider

import com.teltavel.rsmc.droptable.DropTableContext
import net.minecraft.world.item.ItemStack

object NothingDropProvider : DropProvider {
    override fun getItems(context: DropTableContext, min: Int, max: Int) = listOf<ItemStack>()
}
