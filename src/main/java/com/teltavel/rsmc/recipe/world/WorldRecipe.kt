package com.teltavel.rsmc.recipe.world

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * A recipe made by using a held item on a block in the world.
 */
interface WorldRecipe {
    /**
     * Makes the recipe if it fits; false leaves everything unchanged.
     */
    fun apply(world: Level, pos: BlockPos, stack: ItemStack, player: Player): Boolean
}
