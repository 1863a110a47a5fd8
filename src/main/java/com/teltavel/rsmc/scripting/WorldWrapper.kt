/*
 * Lets scripts query a level and add to it: nearby entities, blocks, block entities and spawning.
 */
package com.teltavel.rsmc.scripting

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/**
 * What scripts see of a level.
 */
class WorldWrapper(val world: Level) {
    /**
     * The entities within [radius] of the point that match [type], such as "player".
     */
    fun getNearbyEntities(x: Double, y: Double, z: Double, radius: Double, type: String): List<EntityWrapper> {
        // The box is only a coarse search, and the distance check below narrows it to a sphere.
        // For example, with radius 2 an entity 1.5 away on each axis is dropped, since 6.75 > 4.
        val box = AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius)
        // Null excludes no entity, and the type is matched only after wrapping, against the
        // wrapper's tags.
        return world.m_45933_(null, box)
            .filter { it.distanceToSqr(Vec3(x, y, z)) <= radius * radius }
            .map(::getWrapped)
            .filter { it.matches(type) }
    }

    fun getBlock(x: Int, y: Int, z: Int): Block = world.m_8055_(BlockPos(x, y, z)).m_60734_()

    fun getTileEntity(x: Int, y: Int, z: Int): BlockEntity? = world.m_7702_(BlockPos(x, y, z))

    fun spawnEntity(entity: EntityWrapper) = world.addFreshEntity(entity.entity)
}
