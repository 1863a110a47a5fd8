/*
 * Builds a plant's drops from the given HarvestProvider: a harvest stack sized by Farming level
 * and an optional seed stack.
 */
package com.teltavel.rsmc.block.behavior.farming

import com.teltavel.rsmc.block.behavior.BlockDropProvider
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.kit.HarvestProvider
import com.teltavel.rsmc.skill.Skills

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

class PlantHarvestDropProvider(private val min: Int, private val extra: Int, private val harvestProvider: HarvestProvider) : BlockDropProvider {

    override fun getDrops(
        player: Player,
        world: Level,
        pos: BlockPos,
        state: BlockState
    ): List<ItemStack> {
        val level = player.getRsmc().skills.getSkill(Skills.FARMING).effectiveLevel
        // The random part runs from 0 to extra+level/50 and min is added; e.g. min 1, extra 2 and
        // level 60 give nextInt(4), so 1 to 4 items.
        val harvestCount = world.f_46441_.nextInt(extra + level / 50 + 1) + min
        // Truncated average of two 0..2 rolls: sums 0..4 map to 0,0,1,1,2, so 0 seeds has chance
        // 3/9, 1 seed 5/9 and 2 seeds 1/9.
        val seedCount = (world.f_46441_.nextInt(3) + world.f_46441_.nextInt(3)) / 2

        val items = mutableListOf<ItemStack>()
        items += harvestProvider.harvest.stack(harvestCount) // Harvestable drop
        // Skipped at zero so no empty seed stack is added.
        if (seedCount > 0) items += harvestProvider.seed.stack(seedCount) // Seed drop

        return items
    }
}
