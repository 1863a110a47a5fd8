package com.teltavel.rsmc.skill.farming.conditions.patches

import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor

/**
 * Every shown implementation builds a layout of exactly width * height entries, with pos at the
 * centre cell.
 */
interface FarmingPatch {
    /**
     * Get the layout of blocks for the patch, as a flat array indexed by x + y * width, each entry holding the accepted stacks.
     */
    val layout: Array<Array<ItemStack>>

    /**
     * Get the width of the patch
     */
    val width: Int

    /**
     * Get the height of the patch
     */
    val height: Int

    /**
     * Check the layout of the patch
     */
    fun check(world: LevelAccessor, pos: BlockPos): Boolean
}
