/*
 * Describes charging an orb, with reassignable counts for the charged orb, other runes and cosmic
 * runes, plus a cooldown overriding EventWithCooldown's.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.world.entity.LivingEntity

class ChargeOrbEvent(
    entity: LivingEntity,
    var chargedOrb: Int,
    var otherRunes: Int,
    var cosmicRunes: Int,
    override var cooldown: Long
) : RSMCEntityEvent(entity), EventWithCooldown {

    override fun isCancelable(): Boolean =
        true
}
