package com.teltavel.rsmc.event

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity

/**
 * Posted with the rolled damage of a hit by [attacker] on the victim; listeners may change the
 * [amount] or cancel the hit.
 */
class CombatDamageEvent(
    victim: LivingEntity,
    val attacker: LivingEntity,
    val type: CombatType,
    var amount: Float
) : RSMCEntityEvent(victim) {

    /**
     * The rolled damage, before any listener changed it.
     */
    val original: Float = amount

    override fun isCancelable(): Boolean =
        true
}
