package com.teltavel.rsmc.event

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity

/**
 * Posted when [attacker] attacks the victim; the attack hits when [roll] lies below [chance].
 * Listeners may change either, or cancel the whole attack.
 */
class HitChanceEvent(
    victim: LivingEntity,
    val attacker: LivingEntity,
    val type: CombatType,
    var chance: Double,
    var roll: Double
) : RSMCEntityEvent(victim) {

    val success: Boolean
        get() = roll < chance

    override fun isCancelable(): Boolean =
        true
}
