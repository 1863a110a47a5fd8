package com.teltavel.rsmc.world

import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.world.level.WorldGenLevel

/**
 * Draws a plant or tree at origin without any placement check.
 */
interface BlockGenerator {
    fun generate(level: WorldGenLevel, random: Random, origin: BlockPos)
}
