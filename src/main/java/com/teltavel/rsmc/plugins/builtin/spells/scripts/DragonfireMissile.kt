/*
 * Computes damage for a dragonfire hit as the base damage times a modifier. The modifier is 0.1
 * when the target's off-hand item is the anti-dragon shield item and 1 otherwise, so a base of 20
 * becomes 2 against a shielded target.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class DragonfireMissile(private val baseDamage: Float) : SpellScript() {
    constructor(baseDamage: Double) : this(baseDamage.toFloat())

    override fun onCombatEntity(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper): Float {
        return getDamageModifier(target) * baseDamage
    }

    private fun getDamageModifier(target: EntityWrapper): Float {
        val shield = target.offHand

        if (shield.item == ItemLibrary.item_antidragon_shield.get()) {
            return 0.1F
        }

        return 1F
    }
}
