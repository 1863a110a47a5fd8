package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.world.entity.LivingEntity

/**
 * Cancelable; the amount of items sacrificed at an altar and the cooldown can be adjusted.
 */
class SacrificeItemEvent(
    entity: LivingEntity,
    var amount: Int,
    override var cooldown: Long
) : RSMCEntityEvent(entity), EventWithCooldown {

    override fun isCancelable(): Boolean =
        true
}
