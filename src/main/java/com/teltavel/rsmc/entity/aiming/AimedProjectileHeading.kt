/*
 * Turns the shooter's pitch and yaw into a unit vector.
 */
package com.teltavel.rsmc.entity.aiming

import com.teltavel.rsmc.entity.mob.getRad
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

/**
 * Fires where the shooter is looking, as a player aims.
 */
object AimedProjectileHeading : AimingStrategy {
    override fun getHeading(shooter: LivingEntity): Vec3 {
        val pitch = shooter.m_146909_().getRad()
        val yaw = shooter.m_146908_().getRad()
        // Yaw 0 and pitch 0 give (0, 0, 1); pitch 90 gives (0, -1, 0), straight down.
        return Vec3((-sin(yaw) * cos(pitch)).toDouble(), (-sin(pitch)).toDouble(), (cos(yaw) * cos(pitch)).toDouble())
    }
}
