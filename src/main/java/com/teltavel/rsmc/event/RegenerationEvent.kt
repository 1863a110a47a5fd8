package com.teltavel.rsmc.event

import net.minecraft.world.entity.LivingEntity

/**
 * Posted before an entity regenerates [target]; listeners may change the [amount].
 */
class RegenerationEvent(
    entity: LivingEntity,
    val target: Target,
    var amount: Double
) : RSMCEntityEvent(entity) {
    enum class Target {
        STAMINA,
        SPECIAL,
        HEALTH
    }
}
