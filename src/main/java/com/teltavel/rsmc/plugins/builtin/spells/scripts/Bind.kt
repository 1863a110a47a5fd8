/*
 * Applies a named status effect for a fixed duration to whatever the spell hits, after combat
 * resolves. Its default effect is "bind".
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class Bind(private val duration: Int, private val effect: String = "bind") : SpellScript() {

    /**
     * Fractional durations are truncated, e.g. 3.9 becomes 3.
     */
    constructor(duration: Double, effect: String = "bind"): this(duration.toInt(), effect)

    override fun onCombatEntityPost(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper, amount: Float) {
        // The effect is applied with an empty parameter map.
        target.applyStatusEffect(effect, duration, mutableMapOf())
    }
}
