/*
 * Describes a fishing catch by an entity, with reassignable effectiveness, attempt count and
 * cooldown; the cooldown property satisfies EventWithCooldown.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.world.entity.LivingEntity

class CatchFishEvent(
    entity: LivingEntity,
    var effectiveness: Float,
    var attempts: Int,
    override var cooldown: Long
) : RSMCEntityEvent(entity), EventWithCooldown {

    /**
     * Every instance reports itself as cancelable.
     */
    override fun isCancelable(): Boolean =
        true
}
