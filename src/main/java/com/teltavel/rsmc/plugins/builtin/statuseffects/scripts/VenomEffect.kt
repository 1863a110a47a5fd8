/*
 * Deals damage each tick from a stored "amount" that grows by "aggression" up to "cap", and this
 * tick never deactivates the effect. Venom is refused for targets without rsmcData, for targets
 * with an active "antivenom" effect, and for variants marked immuneToVenom.
 */
package com.teltavel.rsmc.plugins.builtin.statuseffects.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.statuseffects.StatusEffectInstance

@BuiltinScript
class VenomEffect : StatusEffectScript() {
    override fun shouldEffectBeApplied(target: EntityWrapper, world: WorldWrapper): Boolean {
        val rsmc = target.rsmcData ?: return false
        if (target.getStatusEffect("antivenom") != null) return false
        val variant = rsmc.variant ?: return true
        return !variant.hasAttribute("immuneToVenom")
    }

    override fun onEffectApplied(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        if (target.isRemote) {
            target.sendMessage("You have been envenomed!")
        }
    }

    override fun tick(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        val thisTick = (effect["amount"] as? Double)?.toFloat() ?: 0f
        val aggression = (effect["aggression"] as? Double)?.toFloat() ?: 0f
        // A missing cap reads as 0, so after the first hit the amount becomes at most 0. For
        // example, amount 2, aggression 1 and cap 5 deal 2, 3, 4, 5, 5 and so on.
        val cap = (effect["cap"] as? Double)?.toFloat() ?: 0f
        target.hurt(target, "status_effect", thisTick)
        // Stored as Double so the next tick's read picks it up
        effect["amount"] = minOf(thisTick + aggression, cap).toDouble()
    }
}
