/*
 * Keeps an "antipoison" effect alive until its age reaches spacing, and then tells a remote target
 * that the immunity has ended; PoisonEffect checks for this effect to refuse new poison.
 */
package com.teltavel.rsmc.plugins.builtin.statuseffects.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.statuseffects.StatusEffectInstance

@BuiltinScript
class AntiPoisonEffect : StatusEffectScript() {
    override fun tick(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        // The effect is deactivated on the first tick where currentAge is at least spacing, so a
        // spacing of zero ends it on the first tick.
        if (effect.currentAge >= effect.spacing) {
            effect.isActive = false
        }
    }

    override fun onEffectExpired(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        if (target.isRemote) {
            target.sendMessage("You are no longer immune to poison.")
        }
    }
}
