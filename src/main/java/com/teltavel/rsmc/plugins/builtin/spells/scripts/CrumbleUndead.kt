/*
 * Implements a spell that only damages undead targets. onImpactEntity lets every impact go ahead
 * and warns the caster about targets that are not undead. onCombatEntity returns baseDamage only
 * for the undead.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class CrumbleUndead(private val baseDamage: Float) : SpellScript() {

    constructor(baseDamage: Double) : this(baseDamage.toFloat())

    override fun onImpactEntity(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper
    ): Boolean {
        // It returns true for any target, so non-undead targets still pass the impact stage.
        if (!target.isUndead && caster.isRemote) caster.sendMessage("This spell only affects the undead!")
        return true
    }

    override fun onCombatEntity(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper
    ): Float {
        // Targets that are not undead get -1F instead of baseDamage.
        return if (target.isUndead) baseDamage else -1F
    }
}
