package com.teltavel.rsmc.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour

/**
 * The ruins of a rune altar, generated in the overworld; talismans point to them.
 */
class BlockRuneAltarRuins(properties: BlockBehaviour.Properties) : Block(properties)
