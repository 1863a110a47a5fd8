/*
 * Defines a hunter trap block that holds its HunterTrapType and creates a TileEntityTrap. Ticking
 * happens on the server only, and only for the trap entity type, through
 * TileEntityTrap.ServerTicker. When a living entity places the block, the server calls init with
 * that placer on the block entity if it is a TrapTileEntity.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityTrap
import com.teltavel.rsmc.block.tileentity.TrapTileEntity
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState

/**
 * A hunter trap of [trapType]. Placing it sets it for the placer; it then catches on the server.
 */
class BlockTrap(val trapType: HunterTrapType, properties: BlockBehaviour.Properties) : Block(properties), EntityBlock {

    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity = TileEntityTrap(pos, state)

    /**
     * The cast holds because type matched the trap entity type, so T is TileEntityTrap.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BlockEntity> m_142354_(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (level.f_46443_ || type != BlockEntityLibrary.tile_entity_trap.get()) null
        else TileEntityTrap.ServerTicker as BlockEntityTicker<T>

    override fun m_6402_(world: Level, pos: BlockPos, state: BlockState, placer: LivingEntity?, stack: ItemStack) {
        // Client-side placements and placements without a placer leave init uncalled.
        if (world.f_46443_ || placer == null) return
        (world.m_7702_(pos) as? TrapTileEntity)?.init(placer)
    }
}
