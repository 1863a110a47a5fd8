/*
 * Deals damage each tick from a stored "amount" that shrinks by "decay" until it reaches zero.
 * Poison is refused for targets without rsmcData, for targets with an active "antipoison" effect,
 * and for variants marked immuneToPoison.
 */
package com.teltavel.rsmc.plugins.builtin.statuseffects.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.statuseffects.StatusEffectInstance

@BuiltinScript
class PoisonEffect : StatusEffectScript() {
    override fun shouldEffectBeApplied(target: EntityWrapper, world: WorldWrapper): Boolean {
        val rsmc = target.rsmcData ?: return false
        if (target.getStatusEffect("antipoison") != null) return false
        val variant = rsmc.variant ?: return true
        return !variant.hasAttribute("immuneToPoison")
    }

    override fun onEffectApplied(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        if (target.isRemote) {
            target.sendMessage("You have been poisoned!")
        }
    }

    override fun tick(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        // A missing value, or one not stored as a Double, reads as 0. For example, amount 4.0 with
        // decay 1.0 deals 4, 3, 2 and 1 and then ends, while a decay of 0 never ends the effect
        // here.
        val thisTick = (effect["amount"] as? Double)?.toFloat() ?: 0f
        val decay = (effect["decay"] as? Double)?.toFloat() ?: 0f
        target.hurt(target, "status_effect", thisTick)
        val nextTick = (thisTick - decay)
        if (nextTick <= 0f) {
            effect.isActive = false
        } else {
            // Stored as Double so the next tick's read picks it up
            effect["amount"] = nextTick.toDouble()
        }
    }
}
