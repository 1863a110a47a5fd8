/*
 * Log block that, when a player breaks it, keeps the struck log in place and removes the end of a
 * connected chain of the same block instead, so the tree shrinks from its far end. The break hook
 * calls breakFurthestBlock first. That walks same-block neighbours through getFurthestPosition and
 * check, which share one visited set. Only when no other log is connected does the hook plant the
 * sapling, and only if the block below qualifies. Drops are one log plus a one-in-twenty seed
 * nest, and mining stalls while the player's inventory has no empty slot.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import java.util.HashSet

import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.Material
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets
import net.minecraft.world.level.storage.loot.parameters.LootContextParams

/**
 * getSapling and getLog are called at each use, not at construction, so the blocks they return
 * need only exist by the time a log is broken or dropped.
 */
class BlockLogGen(
    properties: BlockBehaviour.Properties,
    particles: BlockAnimateTick,
    private val getSapling: () -> Block,
    private val getLog: () -> Block
) : BlockLogBase(properties, particles) {

    /**
     * Binds the kit's sapling and log members as the two suppliers, so each call evaluates the kit
     * member at that moment.
     */
    constructor(properties: BlockBehaviour.Properties, particles: BlockAnimateTick, wood: WoodItemKit)
            : this(properties, particles, wood::sapling, wood::log)

    override fun m_6240_(level: Level, player: Player, pos: BlockPos, state: BlockState, blockEntity: BlockEntity?, stack: ItemStack) {
        // The base handling runs first, and the world changes below come after it.
        super.m_6240_(level, player, pos, state, blockEntity, stack)

        // When another log is connected, removing it takes the place of planting a sapling.
        if (breakFurthestBlock(level, pos, state))
            return

        // Reached only for a log with no same-block neighbour; the sapling's state goes into the
        // broken log's own position.
        if (canPlantTree(level, pos)) {
            level.m_7731_(pos, getSapling().m_49966_(), 2)
        }
    }

    // Blocks mining while the inventory is full, notifying the player on a cooldown
    override fun m_5880_(state: BlockState, player: Player, level: BlockGetter, pos: BlockPos): Float {
        val inv = PlayerInventoryManager(player)
        return if (inv.hasEmptySlots)
            super.m_5880_(state, player, level, pos)
        else {
            // The notice is sent only when useCooldown returns false for this key with 80 as its
            // length argument and the level has f_46443_ set; -1 is returned whether or not it is
            // sent.
            if (!useCooldown(player, "lastNotify.emptySlots", 80L) && player.f_19853_.f_46443_)
                player.m_6352_(TranslatableComponent("info.inventory.full"), Util.f_137441_)
            -1f
        }
    }

    // Keeps this log and removes the furthest connected one instead
    private fun breakFurthestBlock(world: Level, pos: BlockPos, state: BlockState): Boolean {
        // A fresh visited set for each break, so an earlier search cannot hide logs.
        val lastPos = getFurthestPosition(HashSet(), world, pos)

        // Identity check: getFurthestPosition returns the very pos object only when no neighbour
        // matched, while any log it finds is a different BlockPos instance.
        if (lastPos === pos)
            return false

        // Puts the broken log's state back before the far position is cleared.
        world.m_7731_(pos, state, 2)
        world.m_7731_(lastPos, Blocks.f_50016_.m_49966_(), 2)

        return true
    }

    override fun m_7381_(state: BlockState, builder: LootContext.Builder): List<ItemStack> {
        val context = builder.m_78972_(LootContextParams.f_81461_, state)
            .m_78975_(LootContextParamSets.f_81421_)
        return buildList {
            add(getLog().getStack())
            // nextInt(20) is 0 with chance 1 in 20, so about 5% of drops also include a seed nest;
            // the log stack is added every time.
            if (context.m_78933_().nextInt(20) == 0)
                add(ItemLibrary.item_seed_nest.get().getStack())
        }
    }

    companion object {
        /**
         * True when the block below has material f_76314_ or is exactly Blocks.f_50440_.
         */
        private fun canPlantTree(world: Level, pos: BlockPos): Boolean {
            val oneBelow = world.m_8055_(pos.m_7495_())
            return oneBelow.m_60767_() == Material.f_76314_ || oneBelow.m_60734_() === Blocks.f_50440_
        }
    }

    private fun checkPosition(positions: Set<BlockPos>, world: Level, pos: BlockPos): Boolean {
        // Matches only this exact block instance, so other log blocks never join the chain;
        // visited positions are rejected, which stops cycles.
        return world.m_8055_(pos).m_60734_() === this && !positions.contains(pos)
    }

    /**
     * Depth-first walk that follows the first matching neighbour in the fixed order m_7494_,
     * m_142127_, m_142128_, m_142125_, m_142126_, and returns the end of that single path without
     * trying siblings. Example: if pos matches A first and C later, and A's only match is B, the
     * result is B and C is never visited.
     */
    private fun getFurthestPosition(positions: MutableSet<BlockPos>, world: Level, pos: BlockPos): BlockPos {
        positions.add(pos)

        val pos1 = pos.m_7494_()
        check(positions, world, pos1)?.let { return it }

        val pos2 = pos.m_142127_()
        check(positions, world, pos2)?.let { return it }

        val pos3 = pos.m_142128_()
        check(positions, world, pos3)?.let { return it }

        val pos4 = pos.m_142125_()
        check(positions, world, pos4)?.let { return it }

        val pos5 = pos.m_142126_()
        check(positions, world, pos5)?.let { return it }

        return pos
    }

    private fun check(positions: MutableSet<BlockPos>, world: Level, pos: BlockPos): BlockPos? {
        // Null means the neighbour is not an unvisited log, so the caller goes on to the next
        // direction.
        return if (checkPosition(positions, world, pos)) getFurthestPosition(positions, world, pos) else null
    }
}
