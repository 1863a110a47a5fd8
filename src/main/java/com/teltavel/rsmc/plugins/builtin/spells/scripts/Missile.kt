/*
 * Computes damage for a missile hit as the base damage scaled by a per-variant factor looked up
 * under the configured damage type.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.plugins.api.script.polyFloat
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class Missile(private val baseDamage: Float, private val damageType: String? = null) : SpellScript() {
    constructor(baseDamage: Double, damageType: String?) : this(baseDamage.toFloat(), damageType)

    override fun onCombatEntity(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper): Float {
        return getDamageModifier(target) * baseDamage
    }

    private fun getDamageModifier(target: EntityWrapper): Float {
        // With no damage type, or a target without rsmcData or a variant, the factor is 1 and the
        // damage equals baseDamage.
        val damageType = damageType ?: return 1F

        val variant = target.rsmcData?.variant ?: return 1F

        val property = variant.properties[damageType]

        // If polyFloat yields null the factor falls back to 1; a value of 1.5 turns a base of 10
        // into 15.
        return property.polyFloat ?: 1F
    }
}
