/*
 * After a combat hit on a living target, lowers one of the target's skills by a share of its
 * effective level, never below a floor taken from its current level, and reports the result to the
 * caster when caster.isRemote is true.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.Util
import net.minecraft.network.chat.TranslatableComponent
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

@BuiltinScript
class Curse(private val targetSkill: SkillBase, private val percentage: Double) : SpellScript() {
    /**
     * Looks the skill up by name, and an unknown name makes the !! throw when the script is built.
     */
    constructor(targetSkill: String, percentage: Double) : this(Skills[targetSkill]!!, percentage)

    override fun onCombatEntityPost(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper, amount: Float) {
        if (!target.matches("living")) return

        val skill = target.rsmcData?.skills?.get(targetSkill) ?: return

        val effective = skill.effectiveLevel
        val totalLevels = ceil(effective*percentage)

        val current = skill.currentLevel
        val minTarget = floor(current*(1 - percentage))
        // Example with percentage 0.1, effective 45 and current 50: totalLevels is ceil(4.5)=5 and
        // minTarget is floor(45.0)=45. The gap is 0, so nothing is lowered and the refusal message
        // is sent.
        val gap = effective - minTarget
        val lowerAmount = min(gap, totalLevels).toInt()
        if (lowerAmount <= 0) {
            if (caster.isRemote) caster.entity.m_6352_(TranslatableComponent("The target's %s can't be lowered any further with this spell!", targetSkill.displayName), Util.f_137441_)
            return
        }
        skill.boostLevel(-lowerAmount)

        if (caster.isRemote) caster.entity.m_6352_(TranslatableComponent("You lowered the target's %s to %s", targetSkill.displayName, skill.effectiveLevel), Util.f_137441_)
    }
}
