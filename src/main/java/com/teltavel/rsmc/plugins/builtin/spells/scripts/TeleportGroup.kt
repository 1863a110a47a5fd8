/*
 * Teleports the caster, and sneaking players found within radius of it, to fixed coordinates in
 * one dimension; the cast always returns true.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class TeleportGroup(
    dimension: String?,
    private val x: Double,
    private val y: Double,
    private val z: Double,
    private val radius: Double
) : SpellScript() {
    /**
     * A null dimension falls back to "minecraft:overworld", so setLocation never receives null.
     */
    private val dimension = dimension ?: "minecraft:overworld"

    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        // Only sneaking players within radius of the caster are moved; the caster is moved
        // whether sneaking or not.
        world.getNearbyEntities(caster.x, caster.y, caster.z, radius, "player").forEach { entity ->
            if (entity.isSneaking) {
                entity.setLocation(x, y, z, dimension)
            }
        }
        // The caster is moved last because the search above uses the caster's current position,
        // and moving it first would change that position.
        caster.setLocation(x, y, z, dimension)
        return true
    }
}
