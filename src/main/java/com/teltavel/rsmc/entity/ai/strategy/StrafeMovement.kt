package com.teltavel.rsmc.entity.ai.strategy

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob

/**
 * Keeps a mob that fights from afar within [range] of its target: it walks up while farther than
 * three quarters of the range or out of sight, else circles the target, now and then turning
 * round, and backs off inside half the range.
 */
class StrafeMovement(private val mob: Mob, private val speed: Double, private val range: Double) {
    private var clockwise = false
    private var strafeTime = 0

    fun move(target: LivingEntity) {
        val distance = mob.m_20280_(target)
        if (distance > (range * 0.75) * (range * 0.75) || !mob.m_142582_(target)) {
            mob.m_21573_().m_5624_(target, speed)
            strafeTime = 0
            return
        }
        mob.m_21573_().m_26573_()
        if (++strafeTime >= 20) {
            if (mob.m_21187_().nextFloat() < 0.3f) clockwise = !clockwise
            strafeTime = 0
        }
        val forward = if (distance < range * range * 0.25) -0.5f else 0f
        mob.m_21566_().m_24988_(forward, if (clockwise) 0.5f else -0.5f)
    }
}
