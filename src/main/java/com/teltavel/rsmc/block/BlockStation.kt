/*
 * Provides a generic station block. Each subclass supplies a factory for its block entity and the
 * entity type whose ticker it wants. Unlike the fire or trap blocks, the ticker is returned on
 * both sides, and TileEntityMultiInventoryTickable.Ticker drives it. Using the block opens the
 * block entity as a menu for a server player, provided it is a MenuProvider.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityMultiInventoryTickable
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraftforge.network.NetworkHooks

/**
 * A station whose block entity ticks each player's craft and is the menu opened on use.
 */
open class BlockStation(
    properties: BlockBehaviour.Properties,
    private val create: (BlockPos, BlockState) -> BlockEntity,
    private val entityType: () -> BlockEntityType<*>
) : Block(properties), EntityBlock {

    /**
     * create is called for each new block entity, for example ::TileEntitySmelter from
     * BlockSmelter.
     */
    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity = create(pos, state)

    /**
     * entityType is called on each request rather than stored, so the registered type is fetched
     * only when the world asks for a ticker; the cast holds once the types match.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BlockEntity> m_142354_(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (type != entityType()) null
        else TileEntityMultiInventoryTickable.Ticker as BlockEntityTicker<T>

    override fun m_6227_(
        state: BlockState,
        world: Level,
        pos: BlockPos,
        player: Player,
        hand: InteractionHand,
        hit: BlockHitResult,
    ): InteractionResult {
        // PASS when the block entity is missing or is not a MenuProvider.
        val station = world.m_7702_(pos) as? MenuProvider ?: return InteractionResult.PASS
        if (player is ServerPlayer) NetworkHooks.openGui(player, station, pos)
        // The client also returns SUCCESS, while only the server side opens the menu.
        return InteractionResult.SUCCESS
    }
}
