/*
 * Adds a "bind" modifier to attribute f_22279_ when the effect starts and removes it when the
 * effect expires, with both steps keyed by one fixed UUID. The effect ends itself once its age
 * reaches spacing. Targets without rsmcData are refused, and so are variants marked immuneToBind.
 */
package com.teltavel.rsmc.plugins.builtin.statuseffects.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.statuseffects.StatusEffectInstance
import java.util.UUID
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes

@BuiltinScript
class BindEffect : StatusEffectScript() {

    /**
     * Applying and removing must use this same UUID, so that removal finds the modifier added in
     * onEffectApplied.
     */
    private val bindModifier = UUID.fromString("460b0e1b-d5aa-4580-820b-6fb4a23f15e2")

    override fun shouldEffectBeApplied(target: EntityWrapper, world: WorldWrapper): Boolean {
        val rsmc = target.rsmcData ?: return false
        val variant = rsmc.variant ?: return true
        return !variant.hasAttribute("immuneToBind")
    }

    override fun onEffectApplied(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        val movementSpeed = Attributes.f_22279_
        // MULTIPLY_TOTAL scales the value by (1 + amount), which here is 1 + -1.0 = 0, so f_22279_
        // is brought to zero while the target is bound.
        target.applyAttributeModifier(
            movementSpeed,
            bindModifier,
            "bind",
            -1.0,
            AttributeModifier.Operation.MULTIPLY_TOTAL
        )
    }

    override fun onEffectExpired(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        val movementSpeed = Attributes.f_22279_
        target.removeAttributeModifier(movementSpeed, bindModifier)
    }

    override fun tick(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        if (effect.currentAge >= effect.spacing) {
            effect.isActive = false
        }
    }
}
