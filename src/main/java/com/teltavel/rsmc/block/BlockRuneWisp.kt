package com.teltavel.rsmc.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour

/**
 * A glowing wisp of a rune's colour, lighting the altar dimensions.
 */
class BlockRuneWisp(properties: BlockBehaviour.Properties, val color: Int) : Block(properties)
