package com.teltavel.rsmc.droptable

import net.minecraft.world.item.ItemStack

/**
 * Shared item-less result returned when getDrops receives no pickers.
 */
object EmptyDropResult : DropResult {
    override val items: Collection<ItemStack> = listOf()
}
