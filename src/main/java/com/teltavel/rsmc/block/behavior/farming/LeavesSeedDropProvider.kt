/*
 * Rolls up to two independent bonus drops when a block breaks, the provider's seed and a seed
 * nest, and returns an empty list when neither roll hits.
 */
package com.teltavel.rsmc.block.behavior.farming

import com.teltavel.rsmc.block.behavior.BlockDropProvider
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.SeedProvider

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

class LeavesSeedDropProvider(private val seedCheck: Int, private val seedProvider: SeedProvider) : BlockDropProvider {

    override fun getDrops(
        player: Player,
        world: Level,
        pos: BlockPos,
        state: BlockState
    ): List<ItemStack> {
        val items = mutableListOf<ItemStack>()
        // Gives a 1 in seedCheck chance, so seedCheck must be positive for nextInt to accept it.
        if (world.f_46441_.nextInt(seedCheck) == 0) items += seedProvider.seed.getStack() // Random seed drop
        // A fixed 1 in 20 chance, rolled separately from the seed, so both items can drop
        // together.
        if (world.f_46441_.nextInt(20) == 0) items += ItemLibrary.item_seed_nest.get().getStack() // Random seed nest drop
        return items
    }
}
