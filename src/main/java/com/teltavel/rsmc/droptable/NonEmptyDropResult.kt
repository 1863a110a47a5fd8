package com.teltavel.rsmc.droptable

import net.minecraft.world.item.ItemStack

/**
 * Holds the stacks concatenated from all pickers by DropTables.getDrops.
 */
class NonEmptyDropResult(override val items: Collection<ItemStack>) : DropResult
