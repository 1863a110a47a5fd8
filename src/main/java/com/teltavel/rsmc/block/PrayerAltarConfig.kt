package com.teltavel.rsmc.block

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Block

/**
 * A block that bones can be sacrificed on, and how much more Prayer experience it gives than
 * burying them.
 */
class PrayerAltarConfig(private val multiplier: Double) {

    fun getMultiplier(player: Player): Double = multiplier

    companion object {
        private val configs = HashMap<Block, PrayerAltarConfig>()

        fun register(block: Block, multiplier: Double) {
            configs[block] = PrayerAltarConfig(multiplier)
        }

        /**
         * Null when the block at pos is no altar.
         */
        fun getConfig(world: LevelAccessor, pos: BlockPos): PrayerAltarConfig? = configs[world.m_8055_(pos).m_60734_()]
    }
}
