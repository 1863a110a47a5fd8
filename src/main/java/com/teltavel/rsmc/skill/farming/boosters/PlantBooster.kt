package com.teltavel.rsmc.skill.farming.boosters

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level

/**
 * Something about a plant's spot that scales its growth time and its chance of disease.
 */
interface PlantBooster {
    fun matches(world: Level, pos: BlockPos): Boolean

    /**
     * Factor on the phase time; below 1 grows faster.
     */
    fun getGrowthBonus(world: Level, pos: BlockPos): Double

    /**
     * Factor on the disease chance; below 1 is healthier.
     */
    fun getDiseaseBonus(world: Level, pos: BlockPos): Double
}
