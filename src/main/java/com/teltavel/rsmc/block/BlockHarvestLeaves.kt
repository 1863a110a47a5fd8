/*
 * A leaves block that hands out drops in two ways and, when used, turns one connected leaf of its
 * own type into pickedBlock. The m_6240_ override gives harvestDrops through autoInject and then
 * applies the skill requirements, scaled by the first stack's count, unless world.f_46443_ is set.
 * m_6227_ gives pickDrops with no stats, then walks outward from the clicked block to find the
 * farthest leaf of this block. That leaf becomes pickedBlock, and the clicked position is set back
 * to its current state. getFurthestPosition, queuePosition and getConnectorType share one queue
 * and two sets for that walk.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockDropProvider
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.LeavesBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import java.util.LinkedList
import java.util.Queue

class BlockHarvestLeaves(
    properties: BlockBehaviour.Properties,
    private val requirements: SkillRequirements,
    private val harvestDrops: BlockDropProvider,
    private val pickDrops: BlockDropProvider,
    private val pickedBlock: () -> Block
) : LeavesBlock(properties) {

    override fun m_6240_(
        world: Level,
        player: Player,
        pos: BlockPos,
        state: BlockState,
        te: BlockEntity?,
        stack: ItemStack
    ) {
        // harvestDrops is read on every call, so whatever it returns here is what autoInject hands
        // out.
        val items = harvestDrops.getDrops(player, world, pos, state)
        // Assumes harvestDrops returns at least one stack; an empty list throws here. Only the
        // first stack's m_41613_ value is passed to applyAll, read before autoInject moves the
        // stack into the inventory.
        val count = items[0].m_41613_()
        autoInject(this, world, player, pos, state, items)
        // autoInject runs whatever the flag says, but the requirements below are applied only when
        // world.f_46443_ is false.
        if (world.f_46443_) {
            return
        }
        requirements.applyAll(player, count)
    }

    override fun m_6227_(
        state: BlockState,
        world: Level,
        pos: BlockPos,
        player: Player,
        hand: InteractionHand,
        hit: BlockHitResult
    ): InteractionResult {
        // When f_46443_ is set, the method reports SUCCESS without giving drops or changing any
        // block.
        if (world.f_46443_) {
            return InteractionResult.SUCCESS
        }

        val items = pickDrops.getDrops(player, world, pos, state)
        // This path goes through autoInjectNoStats and never calls requirements, so picking gives
        // no skill progress.
        autoInjectNoStats(world, player, pos, state, items)

        // If the walk finds no leaf of this block, the clicked position itself is the one
        // replaced.
        val pickPos = getFurthestPosition(world, pos) ?: pos
        // The identity check is true only when getFurthestPosition returned an object other than
        // pos.
        if (pickPos !== pos) {
            world.m_7731_(pos, state, 2)
        }
        // Both writes use flag 2, and the picked position gets the m_49966_ state of whatever
        // pickedBlock() currently returns.
        world.m_7731_(pickPos, pickedBlock().m_49966_(), 2)

        return InteractionResult.SUCCESS
    }

    /**
     * This is a breadth-first walk over face-connected blocks. positions collects candidate
     * leaves, and checked stops a block from being expanded twice, because the queue can hold
     * duplicates.
     */
    private fun getFurthestPosition(world: Level, pos: BlockPos): BlockPos? {
        val positions = HashSet<BlockPos>()
        val checked = HashSet<BlockPos>()
        val queue: Queue<BlockPos> = LinkedList()

        queue.add(pos)
        while (queue.isNotEmpty()) {
            val current = queue.remove()
            if (checked.contains(current)) {
                continue
            }
            checked.add(current)

            for (direction in Direction.values()) {
                val neighbour = current.m_142300_(direction)
                queuePosition(positions, queue, world, neighbour)
            }
        }

        // The candidate with the largest m_123333_ value from pos wins, and equal values go to the
        // first one met in HashSet order. An empty set returns null.
        return positions.maxByOrNull { it.m_123333_(pos) }
    }

    /**
     * NOT ends the walk at that block. SELF is both a candidate and walked through. RESPAWN is
     * only walked through, so logs and picked blocks link leaves without ever being picked.
     */
    private fun queuePosition(positions: MutableSet<BlockPos>, queue: Queue<BlockPos>, world: Level, pos: BlockPos) {
        val type = getConnectorType(world, pos)
        if (type == Connector.NOT) {
            return
        }
        if (type == Connector.SELF) {
            positions.add(pos)
        }
        queue.add(pos)
    }

    private enum class Connector {
        NOT,
        SELF,
        RESPAWN,
    }

    private fun getConnectorType(world: Level, pos: BlockPos): Connector {
        val block = world.m_8055_(pos).m_60734_()
        if (block == this) {
            return Connector.SELF
        }
        // This is one fixed log from ItemLibrary, whatever kit this leaves block belongs to.
        if (block == ItemLibrary.kit_wood_common.log) {
            return Connector.RESPAWN
        }
        if (block == pickedBlock()) {
            return Connector.RESPAWN
        }
        return Connector.NOT
    }

}
