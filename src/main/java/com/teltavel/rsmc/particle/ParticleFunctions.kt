package com.teltavel.rsmc.particle

import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.level.Level

/**
 * Spawns [count] coloured particles scattered over a cube of side [size] around x, y, z. Each
 * takes a weighted pick of [colors], given as red, green and blue from 0 to 1. Only a client
 * level shows them.
 */
fun doRSMCParticles(
    colors: List<WeightedObject<Triple<Double, Double, Double>>>,
    count: Int,
    world: Level,
    x: Double,
    y: Double,
    z: Double,
    size: Double
) {
    val random = world.f_46441_
    repeat(count) {
        val (r, g, b) = WeightedObjects.getRandomItem(random, colors) ?: return@repeat
        world.m_7106_(
            ParticleTypes.ENTITY_EFFECT,
            x + (random.nextDouble() - 0.5) * size,
            y + (random.nextDouble() - 0.5) * size,
            z + (random.nextDouble() - 0.5) * size,
            r, g, b
        )
    }
}
