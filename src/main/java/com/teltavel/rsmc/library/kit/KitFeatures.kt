package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.autoInject
import com.teltavel.rsmc.block.behavior.BlockDropProvider
import com.teltavel.rsmc.world.gen.feature.RSMCTreeFeature
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.WorldGenLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.LeavesBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import java.util.Random
import kotlin.math.abs

/**
 * A trunk with a round crown of leaves on top. A height of 0 draws only the crown, as a bush.
 */
internal class KitTreeFeature(
    trunk: Block,
    leaf: Block,
    private val minHeight: Int,
    private val extraHeight: Int,
    private val radius: Int
) : RSMCTreeFeature(trunk, leaf) {
    override fun getHeight(rand: Random) = minHeight + rand.nextInt(extraHeight + 1)

    override fun generate(world: WorldGenLevel, random: Random, origin: BlockPos, height: Int) {
        for (y in 0 until height) world.trunk(origin.m_6630_(y))
        for (dx in -radius..radius) for (dy in -1..1) for (dz in -radius..radius) {
            if (abs(dx) + abs(dy) + abs(dz) <= radius + 1) world.leaf(origin.m_142082_(dx, height + dy, dz))
        }
    }
}

/**
 * A picked bush or fruit leaf. Breaking it gives only seeds; in time it grows back into the full
 * block (one random tick in REGROW_CHANCE).
 */
internal class PickedLeaves(
    properties: BlockBehaviour.Properties,
    private val seedDrops: BlockDropProvider,
    private val full: () -> Block
) : LeavesBlock(properties) {
    override fun m_6240_(world: Level, player: Player, pos: BlockPos, state: BlockState, te: BlockEntity?, stack: ItemStack) {
        autoInject(this, world, player, pos, state, seedDrops.getDrops(player, world, pos, state))
    }

    override fun m_7455_(state: BlockState, world: ServerLevel, pos: BlockPos, random: Random) {
        if (random.nextInt(REGROW_CHANCE) == 0) world.m_7731_(pos, full().m_49966_(), 2)
    }

    override fun m_6724_(state: BlockState): Boolean = true

    companion object {
        const val REGROW_CHANCE = 8
    }
}
