package com.teltavel.rsmc.entity.aiming

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

/**
 * Where a shooter fires a projectile; null when it has nothing to aim at.
 */
interface AimingStrategy {
    fun getHeading(shooter: LivingEntity): Vec3?
}
