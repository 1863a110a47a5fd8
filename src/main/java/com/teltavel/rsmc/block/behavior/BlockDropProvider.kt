package com.teltavel.rsmc.block.behavior

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * Implementations may return an empty list, as LeavesSeedDropProvider does when neither roll hits.
 */
interface BlockDropProvider {
    /**
     * Gets a list of items dropped by this block when broken.
     */
    fun getDrops(player: Player, world: Level, pos: BlockPos, state: BlockState): List<ItemStack>
}
