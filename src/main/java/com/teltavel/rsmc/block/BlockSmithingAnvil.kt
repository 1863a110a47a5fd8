/*
 * Defines the smithing anvil block, which creates a TileEntityAnvil. A right-click opens that
 * block entity as a menu on the server and returns SUCCESS on both sides. Striking the block while
 * holding an ItemHammer passes the hammer's hitAmount to the anvil's hit. No ticker is supplied,
 * so progress moves only with strikes.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityAnvil
import com.teltavel.rsmc.item.ItemHammer
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraftforge.network.NetworkHooks

/**
 * Right-click opens the player's own smithing grid; striking the anvil with a hammer works the
 * metal, each strike counting the hammer's hits.
 */
class BlockSmithingAnvil(properties: BlockBehaviour.Properties) : Block(properties), EntityBlock {

    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity = TileEntityAnvil(pos, state)

    override fun m_6227_(
        state: BlockState,
        world: Level,
        pos: BlockPos,
        player: Player,
        hand: InteractionHand,
        hit: BlockHitResult,
    ): InteractionResult {
        // PASS when there is no anvil block entity at pos.
        val anvil = world.m_7702_(pos) as? TileEntityAnvil ?: return InteractionResult.PASS
        // Only the server player opens the menu; NetworkHooks sends pos along so the client menu
        // can find the anvil.
        if (player is ServerPlayer) NetworkHooks.openGui(player, anvil, pos)
        return InteractionResult.SUCCESS
    }

    override fun m_6256_(state: BlockState, world: Level, pos: BlockPos, player: Player) {
        // Holding anything other than an ItemHammer does nothing.
        val hammer = player.m_21205_().m_41720_() as? ItemHammer ?: return
        (world.m_7702_(pos) as? TileEntityAnvil)?.hit(player, hammer.hitAmount)
    }
}
