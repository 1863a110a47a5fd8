/*
 * A growth and disease booster that holds fixed factors and applies when the block in the position
 * under the plant is [block].
 */
package com.teltavel.rsmc.skill.farming.boosters

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

/**
 * A compost block right under the plant.
 */
class PlantBoosterCompost(val block: Block, private val growth: Double, private val disease: Double) : PlantBooster {
    /**
     * Compares by identity, so only that exact block instance matches.
     */
    override fun matches(world: Level, pos: BlockPos) = world.m_8055_(pos.m_7495_()).m_60734_() === block

    override fun getGrowthBonus(world: Level, pos: BlockPos) = growth

    override fun getDiseaseBonus(world: Level, pos: BlockPos) = disease
}
