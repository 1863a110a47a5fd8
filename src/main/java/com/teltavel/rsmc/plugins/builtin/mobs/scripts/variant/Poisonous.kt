/*
 * On each combat damage event with a positive amount, it may apply poison to the other entity,
 * passing spacing and a map of amount and decay to the status effect.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.MobVariantScript

@BuiltinScript
class Poisonous(private val chance: Double, private val amount: Double, private val decay: Double, private val spacing: Int) : MobVariantScript() {

    constructor(chance: Double, amount: Double, decay: Double, spacing: Double) : this(chance, amount, decay, spacing.toInt())

    override fun onDamage(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: CombatDamageEvent) {
        if(event.amount <= 0) return
        val rng = self.random
        // nextDouble is in 0 until 1, so chance 0.25 poisons about a quarter of hits, and any
        // chance of 1 or more always poisons.
        if(rng.nextDouble() > chance) return
        val data = mutableMapOf("amount" to amount, "decay" to decay)
        other.applyStatusEffect("poison", spacing, data)
    }
}
