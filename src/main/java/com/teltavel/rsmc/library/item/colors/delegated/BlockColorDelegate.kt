package com.teltavel.rsmc.library.item.colors.delegated

import net.minecraft.core.BlockPos
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.state.BlockState

/**
 * A block tint kept free of client classes, so blocks can carry it on the server. World and pos
 * are null when the block is drawn as an item.
 */
fun interface BlockColorDelegate {
    fun getColor(state: BlockState, world: BlockGetter?, pos: BlockPos?, tintIndex: Int): Int
}
