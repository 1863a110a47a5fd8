/*
 * Holds a countdown and a saved block state, then puts that state back (or air if none was saved)
 * and removes itself once the countdown runs out. The placing code calls init after the entity
 * exists; otherwise the countdown starts at 0 and the first tick restores air. ServerTicker does
 * the counting on each server tick. Both fields are written to NBT, so a pending restore survives
 * a save and reload.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.state.BlockState

class TileEntityEmptyOre(pos: BlockPos, state: BlockState) :
    BlockEntity(BlockEntityLibrary.tile_entity_empty_ore.get(), pos, state) {

    private var countDown: Int = 0

    var previousState: BlockState? = null

    fun init(ticks: Int, block: BlockState) {
        countDown = ticks
        previousState = block
    }

    override fun load(nbt: CompoundTag) {
        super.load(nbt)
        countDown = nbt.getInt(KEY_COUNTDOWN)
        previousState = NbtUtils.readBlockState(nbt.getCompound(KEY_PREVIOUS_STATE))
    }

    override fun saveAdditional(nbt: CompoundTag) {
        nbt.putInt(KEY_COUNTDOWN, countDown)
        // A null state is saved as an empty compound, so the key is always present in the saved
        // tag.
        nbt.put(KEY_PREVIOUS_STATE, previousState?.let { NbtUtils.writeBlockState(it) } ?: CompoundTag())
    }

    object ServerTicker : BlockEntityTicker<TileEntityEmptyOre> {

        @Suppress("unused")
        override fun tick(world: Level, pos: BlockPos, state: BlockState, entity: TileEntityEmptyOre) {
            // The decrement comes before the test, so init(1, s) restores on the first tick and an
            // uninitialised countdown of 0 goes to -1 and restores at once.
            entity.countDown--

            if (entity.countDown > 0) {
                return
            }

            // Flag 2 sends the change to clients without neighbour updates.
            world.setBlock(pos, (entity.previousState ?: Blocks.AIR.defaultBlockState()), 2)
            world.removeBlockEntity(pos)
        }
    }

    companion object {
        private const val KEY_COUNTDOWN = "countdown"
        private const val KEY_PREVIOUS_STATE = "previousState"
    }
}
