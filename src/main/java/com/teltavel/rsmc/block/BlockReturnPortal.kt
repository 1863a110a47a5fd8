/*
 * Handles using a portal block outside the overworld: it looks up the player's stored recall for
 * the current dimension, picks a target level and position, and moves the player there with a
 * BlockPosTeleporter. The dimension falls back to the overworld, and the position falls back from
 * the stored one to the findPos callback and then to the target level's spawn. The recall is
 * removed after use, so a later use relies on the fallbacks unless a new recall is stored.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.sendFailureMessage
import com.teltavel.rsmc.world.spawn
import com.teltavel.rsmc.world.teleporter.BlockPosTeleporter

import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

/**
 * Takes you to certain coordinates in another dimension, falling back to the overworld.
 */
class BlockReturnPortal(properties: Properties, private val findPos: (world: Level, previous: Level) -> BlockPos?) : Block(properties) {

    private companion object {
        @Deprecated("")
        private val SHAPE = box(.0, .0, .0, 16.0, 2.0, 16.0)
    }

    override fun use(state: BlockState, world: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult): InteractionResult {
        // Off-hand calls report success without acting, so a single click is handled only by the
        // main-hand call.
        if (hand == InteractionHand.OFF_HAND) return InteractionResult.SUCCESS

        // Teleporting runs on the server only; the client just reports success.
        if (world.isClientSide) return InteractionResult.SUCCESS

        val rsmc = player.rsmc
        if (world.dimension() == Level.OVERWORLD) return player.sendFailureMessage("info.teleport.already_here")
        // Recalls are keyed by the dimension being left, not by the destination.
        val data = rsmc.recalls[world.dimension().location()]
        val position = data?.position
        val server = (world as ServerLevel).server
        val targetDimension = data?.dimension?.run { ResourceKey.create(Registry.DIMENSION_REGISTRY, this) } ?: Level.OVERWORLD

        val targetWorld = server.getLevel(targetDimension) ?: server.overworld()

        player.persistentData.putBoolean("teleporting", true)
        // Example: with no stored position and findPos returning null, the player lands at
        // targetWorld.spawn.
        val targetPos = position ?: findPos(targetWorld, world) ?: targetWorld.spawn
        player.changeDimension(targetWorld, BlockPosTeleporter(targetPos))
        rsmc.recalls.remove(world.dimension().location())

        return InteractionResult.SUCCESS
    }

    override fun getShape(state: BlockState, world: BlockGetter, pos: BlockPos, context: CollisionContext) = SHAPE

    /**
     * No collision: getShape gives a 2-pixel slab outline, but entities pass through it.
     */
    override fun getCollisionShape(state: BlockState, world: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape = Shapes.empty()
}
