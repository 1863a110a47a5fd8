package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.block.BlockTrap
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * The trap on a [BlockTrap], of that block's type.
 */
class TileEntityTrap(pos: BlockPos, state: BlockState) :
    TrapTileEntity(BlockEntityLibrary.tile_entity_trap.get(), pos, state) {

    override val trapType get() = (m_58900_().m_60734_() as BlockTrap).trapType

    object ServerTicker : TrapTileEntity.ServerTicker<TileEntityTrap> {
        override fun destroyTrap(world: Level, blockPos: BlockPos, state: BlockState) {
            world.m_7471_(blockPos, false)
        }

        // A trap stands on whatever it was placed on.
        override fun checkSetup(world: Level, blockPos: BlockPos, state: BlockState) = true

        // Set once placed by its owner.
        override fun isSet(world: Level, pos: BlockPos, state: BlockState, entity: TileEntityTrap) =
            entity.ownerUUID != null
    }
}
