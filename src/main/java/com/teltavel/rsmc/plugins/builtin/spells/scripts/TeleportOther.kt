/*
 * When the spell hits an entity, moves that target to fixed coordinates in the configured
 * dimension, but only while the target is sneaking.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class TeleportOther(
    dimension: String?,
    private val x: Double, private val y: Double, private val z: Double
) : SpellScript() {
    /**
     * A null dimension becomes "minecraft:overworld".
     */
    private val dimension = dimension ?: "minecraft:overworld"
    override fun onImpactEntity(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper): Boolean {
        if (target.isSneaking) {
            target.setLocation(x, y, z, dimension)
        }
        // True is returned whether or not the target was moved.
        return true
    }
}
