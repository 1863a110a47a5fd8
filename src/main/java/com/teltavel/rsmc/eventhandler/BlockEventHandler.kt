/*
 * Runs side effects for block breaks and placements. A break looks up the block's break
 * requirement and applies it to the player, on the server only. A placement by a living entity can
 * bury items: the space must have been air or water, the placed block must be soft ground, and
 * that block must sit in a soft hole. The burial handler of the off-hand item runs alone when
 * there is one; otherwise dropped items in the placed block's space are grouped by handler.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.item.getBreakRequirement
import com.teltavel.rsmc.item.itemhandlers.ItemHandlers
import com.teltavel.rsmc.item.itemhandlers.burial.BurialHandler
import com.teltavel.rsmc.library.item.ItemFactories
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.phys.AABB
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent

object BlockEventHandler {

    /**
     * Lowest priority lets other listeners act first, and a cancelled break is skipped.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun breakBlock(e : BlockEvent.BreakEvent) {
        if (e.isCanceled) return

        handleBreakExp(e)
    }

    private fun handleBreakExp(e: BlockEvent.BreakEvent) {
        // Returning on the client keeps the requirement from being applied twice.
        if (e.world.isClientSide) return

        val block = e.state.block

        // Blocks with no break requirement give null and are ignored.
        val required = getBreakRequirement(block) ?: return

        required.applyAll(e.player)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun placeBlock(e : BlockEvent.EntityPlaceEvent) {
        if (e.isCanceled) return

        tryBuryItems(e)
    }

    private fun tryBuryItems(event: BlockEvent.EntityPlaceEvent) {
        // Only living placers can bury; any other entity, or none, ends here.
        val entity = event.entity as? LivingEntity ?: return
        val replacedBlock = event.blockSnapshot.replacedBlock
        // The space must have been air or hold a fluid matching Fluids.WATER.
        if (replacedBlock.block != Blocks.AIR && !replacedBlock.fluidState.`is`(Fluids.WATER)) return
        val block = event.placedBlock.block
        if (!isSoftGround(block)) return
        val world = event.world
        val pos = event.pos
        if (!isHole(world, pos)) return

        //Check for the held item - top prio
        val stack = entity.offhandItem
        val item = stack.item
        val burial = ItemHandlers.getBurial(item)
        if (burial != null) {
            burial.onBuried(world, pos, entity, stack)
            return
        }

        // The box covers just the placed block's space; pos (10,64,-3) gives corners (10,64,-3)
        // and (11,65,-2).
        val aabb = AABB(pos, pos.offset(1,1,1))
        val itemEntities = getEntityItemsInBox(world, aabb)
        // Each handler is called once with every item entity mapped to it; HashMap order makes the
        // handler order unspecified.
        for ((handler, items) in itemEntities) {
            handler.onBuried(world, pos, entity, items)
        }
    }

    private fun getEntityItemsInBox(world: LevelAccessor, box: AABB): Map<BurialHandler, List<ItemEntity>> {
        // Item entities with no burial handler are skipped.
        val entities = world.getEntitiesOfClass(ItemEntity::class.java, box)
        val ret = hashMapOf<BurialHandler, MutableList<ItemEntity>>()
        for (entity in entities) {
            val item = entity.item.item

            val burial = ItemHandlers.getBurial(item) ?: continue
            ret.getOrPut(burial) { mutableListOf() }.add(entity)
        }
        return ret
    }

    private fun isHole(world: LevelAccessor, pos: BlockPos): Boolean {
        // Check the shape of the ground here.
        // If given block is soft, check for a hole.
        val below = world.getBlockState(pos.below()).block
        // The block underneath must be soft ground.
        if (!isSoftGround(below)) return false
        // All nine positions on pos's layer, pos included, must be soft ground; one hard block
        // fails the hole.
        for (i in -1..1) {
            for (k in -1..1) {
                val blockAt = world.getBlockState(pos.offset(i, 0, k)).block
                if (!isSoftGround(blockAt)) return false
            }
        }
        return true
    }

    /**
     * Soft ground is any compost block, dirt, grass block or sand.
     */
    private fun isSoftGround(block: Block) =
        ItemFactories.compostBlocks.contains(block) ||
        block == Blocks.DIRT ||
        block == Blocks.GRASS_BLOCK ||
        block == Blocks.SAND
}
