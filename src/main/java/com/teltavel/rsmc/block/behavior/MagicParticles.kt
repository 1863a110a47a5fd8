/*
 * Adds an animation hook that sometimes spawns one randomly chosen particle inside the block,
 * moving slightly upward.
 */
package com.teltavel.rsmc.block.behavior

import java.util.Random

import net.minecraft.core.BlockPos
import net.minecraft.core.particles.ParticleOptions
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * Now and then one of the particles drifts up from a random point of the block.
 */
class MagicParticles(private vararg val particles: ParticleOptions) : BlockAnimateTick {
    override fun animateTick(state: BlockState, world: Level, pos: BlockPos, rand: Random) {
        // With CHANCE 4, nextInt(4) is 0 a quarter of the time; an empty particle list means
        // nothing spawns.
        if (particles.isEmpty() || rand.nextInt(CHANCE) != 0) return
        val particle = particles[rand.nextInt(particles.size)]
        // Offsets in [0, 1) place the particle within the block's own cube.
        world.m_7106_(
            particle,
            pos.m_123341_() + rand.nextDouble(), pos.m_123342_() + rand.nextDouble(), pos.m_123343_() + rand.nextDouble(),
            0.0, 0.02, 0.0
        )
    }

    companion object {
        private const val CHANCE = 4
    }
}
