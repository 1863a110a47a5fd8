/*
 * Ore block that, when broken, turns the farthest connected piece of the same ore into an
 * empty-ore block, while the struck block stays. The empty ore receives the mined state and a
 * respawn setting. The break hook picks the target with a breadth-first search over all six
 * directions. getConnectorType lets that search pass through empty ores whose tile entity
 * remembers this block, but only live ore can be chosen. Drops come from the oreDropGetter lambda
 * fed the loot context's random, and mining stalls while the inventory has no empty slot.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityEmptyOre
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import java.util.LinkedList
import java.util.Queue
import java.util.Random

import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import net.minecraftforge.common.ForgeConfigSpec

/**
 * rockType is written into the empty ore's ROCK_TYPE property, and respawnConfig is read at each
 * break, so a changed config value applies to later breaks.
 */
class BlockOre(
    properties: BlockBehaviour.Properties,
    private val respawnConfig: ForgeConfigSpec.IntValue,
    private val rockType: RockType = RockType.STONE,
    private val oreDropGetter: Random.() -> List<ItemStack>,
) : Block(properties) {

    override fun m_7381_(state: BlockState, builder: LootContext.Builder): List<ItemStack> {
        val context = builder.m_78972_(LootContextParams.f_81461_, state)
            .m_78975_(LootContextParamSets.f_81421_)
        // Only the built context's random is used; the lambda decides which stacks and how many.
        return oreDropGetter(context.m_78933_())
    }

    // Blocks mining while the inventory is full, notifying the player on a cooldown
    override fun m_5880_(state: BlockState, player: Player, level: BlockGetter, pos: BlockPos): Float {
        val inv = PlayerInventoryManager(player)
        return if (inv.hasEmptySlots)
            super.m_5880_(state, player, level, pos)
        else {
            // Same notice rule as the log block: sent only when useCooldown returns false and the
            // level has f_46443_, with -1 returned either way.
            if (!useCooldown(player, "lastNotify.emptySlots", 80L) && player.f_19853_.f_46443_)
                player.m_6352_(TranslatableComponent("info.inventory.full"), Util.f_137441_)
            -1f
        }
    }

    override fun m_6240_(level: Level, player: Player, pos: BlockPos, state: BlockState, blockEntity: BlockEntity?, stack: ItemStack) {
        // When m_6047_ is true the struck block itself is emptied; otherwise the farthest ore is,
        // falling back to pos when the search finds none.
        val breakPos = if(player.m_6047_()) pos else getFurthestPosition(level, pos) ?: pos

        // Identity check: the fallback is the same pos object, so only a found ore causes the
        // struck block to be restored.
        if(breakPos !== pos)
            level.m_7731_(pos, state, 2)

        // The empty ore is placed first so that m_7702_ can find its tile entity; the as? cast
        // skips init when the entity there is not a TileEntityEmptyOre.
        level.m_7731_(breakPos, ItemLibrary.block_ore_empty.get().m_49966_().m_61124_(BlockEmptyOre.ROCK_TYPE, rockType), 2)
        (level.m_7702_(breakPos) as? TileEntityEmptyOre)?.init(respawnConfig.get(), state)

        // The base handling runs after the swap, still with the original pos and state.
        super.m_6240_(level, player, pos, state, blockEntity, stack)
    }

    private fun getFurthestPosition(
        world: Level,
        pos: BlockPos,
    ): BlockPos? {
        // positions collects live-ore candidates and checked marks expanded nodes. queuePosition
        // does not consult checked, so the queue can hold duplicates, and the check on removal
        // keeps each position expanded once.
        val positions = hashSetOf<BlockPos>()
        val checked = hashSetOf<BlockPos>()
        val queue = LinkedList<BlockPos>().apply { add(pos) }

        while(!queue.isEmpty()) {
            val current = queue.remove()
            // Previously checked, all neighbors have already been visited
            if(checked.contains(current)) continue

            checked.add(current)
            Direction.values().forEach {
                queuePosition(positions, queue, world, current.m_142300_(it))
            }
        }

        // Null when the walk met no live ore. Example: candidates at distances 1 and 3 from pos
        // give the one at 3; ties go to whichever comes first in HashSet iteration.
        return positions.maxByOrNull { it.m_123333_(pos) }
    }

    /**
     * Adds the position to the block positions if it holds this ore.
     * Enqueues the position if it holds this ore or an empty ore
     * that respawns as this ore
     */
    private fun queuePosition(
        positions: MutableSet<BlockPos>,
        queue: Queue<BlockPos>,
        world: Level,
        pos: BlockPos
    ) {
        val type = getConnectorType(world, pos)
        if (type === Connector.NOT) return
        if (type === Connector.SELF) positions.add(pos)
        queue.add(pos)
    }

    /**
     * NOT stops the walk at a position, SELF is walked and is a candidate, and RESPAWN is walked
     * only.
     */
    private enum class Connector { NOT, SELF, RESPAWN }
    private fun getConnectorType(world: Level, pos: BlockPos): Connector {
        val block = world.m_8055_(pos).m_60734_()

        // Non-empty ore
        if(block === this) return Connector.SELF

        // Not an empty ore
        if(block !== ItemLibrary.block_ore_empty.get()) return Connector.NOT

        // Empty ore has the same block type as this
        return if((world.m_7702_(pos) as? TileEntityEmptyOre)?.previousState?.m_60734_() === this) {
            Connector.RESPAWN
        } else Connector.NOT
    }
}
