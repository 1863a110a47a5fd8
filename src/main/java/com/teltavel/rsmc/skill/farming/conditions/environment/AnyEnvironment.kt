/*
 * An environment that accepts every position.
 */
package com.teltavel.rsmc.skill.farming.conditions.environment

import net.minecraft.core.BlockPos
import net.minecraft.world.level.LevelAccessor

object AnyEnvironment : FarmingEnvironment {
    override val translationKey = "any"

    /**
     * Always true, whatever the world holds.
     */
    override fun check(world: LevelAccessor, pos: BlockPos) = true
}
