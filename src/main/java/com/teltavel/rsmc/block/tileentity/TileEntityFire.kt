/*
 * Block entity for a lit fire. It stores an optional owner UUID and a countdown that starts at
 * BURN_TIME, and both are saved through saveAdditional and restored by load. ServerTicker, which
 * BlockFire supplies only on the server, takes one from burnTime each tick. When the count reaches
 * zero, the ticker replaces the block with air and removes the entity.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.state.BlockState

/**
 * A lit fire: it remembers who lit it and burns out after a while.
 */
class TileEntityFire(pos: BlockPos, state: BlockState) :
    BlockEntity(BlockEntityLibrary.tile_entity_fire.get(), pos, state) {

    /**
     * Null until setOwner runs; it changes only through setOwner or load.
     */
    var owner: UUID? = null
        private set

    /**
     * Ticks left before the fire goes out; decremented once per server tick.
     */
    private var burnTime = BURN_TIME

    fun setOwner(player: Player) {
        owner = player.uuid
        // Marks the entity as changed so the owner is saved.
        setChanged()
    }

    override fun load(nbt: CompoundTag) {
        super.load(nbt)
        // A tag without burnTime reads 0, so the next tick puts the fire out.
        burnTime = nbt.getInt(KEY_BURN_TIME)
        // An owner missing from the tag clears any owner held before.
        owner = if (nbt.contains(KEY_OWNER)) nbt.m_128342_(KEY_OWNER) else null
    }

    override fun saveAdditional(nbt: CompoundTag) {
        nbt.putInt(KEY_BURN_TIME, burnTime)
        owner?.let { nbt.m_128362_(KEY_OWNER, it) }
    }

    object ServerTicker : BlockEntityTicker<TileEntityFire> {
        override fun tick(world: Level, pos: BlockPos, state: BlockState, entity: TileEntityFire) {
            // Starting from 1200, the count reaches 0 on the 1200th tick and the fire is removed.
            entity.burnTime--
            if (entity.burnTime > 0) {
                return
            }
            // Flag 3 updates neighbours and sends the change to clients.
            world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3)
            world.removeBlockEntity(pos)
        }
    }

    companion object {
        // One minute
        private const val BURN_TIME = 1200
        private const val KEY_BURN_TIME = "burnTime"
        private const val KEY_OWNER = "owner"
    }
}
