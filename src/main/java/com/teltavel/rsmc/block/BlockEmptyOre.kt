/*
 * Defines the block left after an ore is mined. It carries a rock_type state property that
 * defaults to STONE, and it creates a TileEntityEmptyOre. A ticker is handed out only on the
 * server and only for the empty-ore entity type, so the countdown runs server-side and clients
 * tick nothing.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityEmptyOre
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.EnumProperty

/**
 * A mined-out ore. Its block entity counts down and then puts the ore back.
 */
class BlockEmptyOre(properties: BlockBehaviour.Properties) : Block(properties), EntityBlock {

    /**
     * This runs after the Block constructor has built the state definition through m_7926_, so
     * ROCK_TYPE is already a property of the default state here.
     */
    init {
        m_49959_(f_49792_.m_61090_().m_61124_(ROCK_TYPE, RockType.STONE))
    }

    override fun m_7926_(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.m_61104_(ROCK_TYPE)
    }

    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity = TileEntityEmptyOre(pos, state)

    /**
     * The cast holds because type was just compared with the empty-ore entity type, so T is
     * TileEntityEmptyOre.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BlockEntity> m_142354_(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (level.f_46443_ || type != BlockEntityLibrary.tile_entity_empty_ore.get()) null
        else TileEntityEmptyOre.ServerTicker as BlockEntityTicker<T>

    companion object {
        // RockType has one value, STONE, so every state of this block shows the same rock.
        val ROCK_TYPE: EnumProperty<RockType> = EnumProperty.m_61587_("rock_type", RockType::class.java)
    }
}
