/*
 * Merges several drop providers into one whose list is theirs joined together.
 */
package com.teltavel.rsmc.block.behavior

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * Drops what each provider drops, in order.
 */
class CompoundBlockDropProvider(private vararg val providers: BlockDropProvider) : BlockDropProvider {
    /**
     * With no providers the list is empty; every provider is asked on each call.
     */
    override fun getDrops(player: Player, world: Level, pos: BlockPos, state: BlockState): List<ItemStack> =
        providers.flatMap { it.getDrops(player, world, pos, state) }
}
