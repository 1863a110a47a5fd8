/*
 * Provides shared BlockAnimateTick instances: a do-nothing default and three MagicParticles
 * objects, each built from one or two particle types, so blocks can reuse one instance.
 */
package com.teltavel.rsmc.block.behavior

import java.util.Random

import net.minecraft.core.BlockPos
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

val NO_ANIMATE_TICK: BlockAnimateTick = object : BlockAnimateTick {
    override fun animateTick(state: BlockState, world: Level, pos: BlockPos, rand: Random) {
        // no function
    }
}

/**
 * Logs pass both particle types, while leaves and planks each pass only one of them.
 */
val MAGIC_LOGS: BlockAnimateTick = MagicParticles(
    ParticleTypes.f_123797_,
    ParticleTypes.f_123808_
)


val MAGIC_LEAVES: BlockAnimateTick = MagicParticles(
    ParticleTypes.f_123797_
)

val MAGIC_PLANKS: BlockAnimateTick = MagicParticles(
    ParticleTypes.f_123808_
)
