/*
 * Declares a single animation-tick callback that receives the block state, world, position and a
 * random source.
 */
package com.teltavel.rsmc.block.behavior

import java.util.Random

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

interface BlockAnimateTick {
    fun animateTick(state: BlockState, world: Level, pos: BlockPos, rand: Random)
}
