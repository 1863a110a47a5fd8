package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.MobVariantScript

@BuiltinScript
class Venomous(private val chance: Double, // the chance poisoning should happen. set to 1 for 100%
               private val amount: Double, // the "initial" amount of the venom
               private val aggression: Double,  // the speed the venom will reach its target value
               private val cap: Double, // the max value the venom will reach
               private val spacing: Int) : MobVariantScript() { // the tick spacing between hits

    /**
     * Arguments arrive as Doubles, and spacing is truncated to an Int.
     */
    constructor(chance: Double,
                amount: Double,
                aggression: Double,
                cap: Double,
                spacing: Double) : this(chance, amount, aggression, cap, spacing.toInt())

    override fun onDamage(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: CombatDamageEvent) {
        // A hit with zero or negative damage never envenoms.
        if(event.amount <= 0) return
        // A target that already has venom keeps it unchanged. A new venom is neither stacked nor
        // restarted.
        if(other.getStatusEffect("venom") != null) return
        // chance is a 0..1 probability, where 1 always applies.
        if(self.random.nextDouble() > chance) return
        val data = mutableMapOf("amount" to amount, "aggression" to aggression, "cap" to cap)
        other.applyStatusEffect("venom", spacing, data)
    }

}
