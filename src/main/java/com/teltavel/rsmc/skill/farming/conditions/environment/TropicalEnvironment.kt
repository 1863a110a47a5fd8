/*
 * Counts a position as tropical only when both values of its biome reach their thresholds, 0.5 and
 * 0.4, inclusive.
 */
package com.teltavel.rsmc.skill.farming.conditions.environment

import net.minecraft.core.BlockPos
import net.minecraft.world.level.LevelAccessor

object TropicalEnvironment : FarmingEnvironment {
    override val translationKey = "tropical"

    override fun check(world: LevelAccessor, pos: BlockPos): Boolean {
        val biome = world.m_204166_(pos).m_203334_()
        return biome.m_47554_() >= 0.5f && biome.m_47548_() >= 0.4f
    }
}
