/*
 * Moves the caster to fixed coordinates in a configured dimension on every cast and always reports
 * success.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class Teleport(dimension: String?, private val x: Double, private val y: Double, private val z: Double) : SpellScript() {
    /**
     * A null dimension falls back to the overworld id.
     */
    private val dimension = dimension ?: "minecraft:overworld"

    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        caster.setLocation(x,y, z, dimension)

        return true
    }
}
