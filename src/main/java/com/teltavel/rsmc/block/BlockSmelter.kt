package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntitySmelter
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import net.minecraft.world.level.block.state.BlockBehaviour

/**
 * Opens the player's own smelter inventory; the block entity smelts while the player is about.
 */
class BlockSmelter(properties: BlockBehaviour.Properties) :
    BlockStation(properties, ::TileEntitySmelter, { BlockEntityLibrary.tile_entity_smelter.get() })
