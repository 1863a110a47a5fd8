/*
 * An environment for submerged plants: the plant's position and the one above it must both hold
 * the same block constant.
 */
package com.teltavel.rsmc.skill.farming.conditions.environment

import net.minecraft.core.BlockPos
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Blocks

object UnderwaterEnvironment : FarmingEnvironment {
    override val translationKey = "underwater"

    /**
     * Water at pos and on top of it.
     */
    override fun check(world: LevelAccessor, pos: BlockPos): Boolean =
        world.m_8055_(pos).m_60734_() == Blocks.f_49990_ && world.m_8055_(pos.m_7494_()).m_60734_() == Blocks.f_49990_
}
