package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

/**
 * Cancelable; posted before a log is lit, and the cooldown can be adjusted.
 */
class MakeFireEvent(
    entity: LivingEntity,
    val level: Level,
    val pos: BlockPos,
    override var cooldown: Long
) : RSMCEntityEvent(entity), EventWithCooldown {

    override fun isCancelable(): Boolean =
        true
}
