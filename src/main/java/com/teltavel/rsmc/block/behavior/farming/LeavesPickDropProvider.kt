/*
 * Produces a block's drops as one stack of the provider's harvest item, whose size grows with the
 * breaking player's effective Farming level on top of a fixed minimum.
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

class LeavesPickDropProvider(private val min: Int, private val harvestProvider: HarvestProvider) : BlockDropProvider {

    override fun getDrops(player: Player, world: Level, pos: BlockPos, state: BlockState): List<ItemStack> {
        val level = player.getRsmc().skills.getSkill(Skills.FARMING).effectiveLevel
        // The random bonus runs from 0 to level/50, then min is added; e.g. level 99 gives
        // nextInt(2), so the count is min or min+1.
        val harvestCount = world.f_46441_.nextInt(level / 50 + 1) + min

        return listOf(harvestProvider.harvest.stack(harvestCount))
    }

}
