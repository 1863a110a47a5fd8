package com.teltavel.rsmc.skill.farming.conditions.environment

import net.minecraft.core.BlockPos
import net.minecraft.world.level.LevelAccessor

/**
 * Where a plant may grow, beyond its patch layout.
 */
interface FarmingEnvironment {
    /**
     * Names the environment in guides.
     */
    val translationKey: String

    fun check(world: LevelAccessor, pos: BlockPos): Boolean
}
