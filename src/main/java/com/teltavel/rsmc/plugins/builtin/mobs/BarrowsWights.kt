package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.AhrimSpellSelect
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes

/**
 * The barrows wights: every combat skill at their kit's level, so they can wield and wear the kit
 * they spawn in, fighting only in its style. Ahrim picks its spells with AhrimSpellSelect.
 */
class BarrowsWights : BuiltinPlugin {
    override fun setup() {
        builtin(MobVariants) {
            with(EntityLibrary) {
                mapOf(ahrim to CombatTypes.magic, dharok to CombatTypes.melee, guthan to CombatTypes.melee,
                    karil to CombatTypes.ranged, torag to CombatTypes.melee, verac to CombatTypes.melee)
            }.forEach { (type, style) ->
                type {
                    with(Skills) { listOf(ATTACK, STRENGTH, DEFENCE, RANGED, MAGIC, CONSTITUTION) }.forEach { level(it, BarrowsItemKit.LEVEL) }
                    uses(style)
                    if (style == CombatTypes.magic) attach("ahrimSpellSelect", AhrimSpellSelect())
                }
            }
        }
    }
}
