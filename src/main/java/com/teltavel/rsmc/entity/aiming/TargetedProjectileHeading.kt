package com.teltavel.rsmc.entity.aiming

import kotlin.math.sqrt
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.phys.Vec3

/**
 * Fires at a third of the height of the mob's target, raised by a fifth of the horizontal distance
 * against the drop on the way.
 */
class TargetedProjectileHeading(private val entity: Mob) : AimingStrategy {
    override fun getHeading(shooter: LivingEntity): Vec3? {
        val target = entity.m_5448_() ?: return null
        val dx = target.m_20185_() - shooter.m_20185_()
        val dz = target.m_20189_() - shooter.m_20189_()
        val dy = target.m_20186_() + target.m_20206_() / 3.0 - (shooter.m_20186_() + shooter.m_20192_())
        return Vec3(dx, dy + sqrt(dx * dx + dz * dz) * 0.2, dz)
    }
}
