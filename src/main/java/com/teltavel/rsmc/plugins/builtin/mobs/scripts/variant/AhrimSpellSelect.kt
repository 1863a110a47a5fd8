/*
 * Picks the spell a magic-using mob casts, in priority order: bloodRush at low health, then
 * smokeRush on a target with neither poison nor antipoison, then a weighted random pick. The first
 * two are chosen only when MagicSpells knows them.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.MobVariantScript
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.SkillSet
import com.teltavel.rsmc.skill.Skills
import java.util.Random
import kotlin.random.asKotlinRandom

@BuiltinScript
class AhrimSpellSelect : MobVariantScript() {

    override val usesMagic = true

    override fun selectSpell(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, random: Random): String? {
        // With max health 100 this triggers below 25.
        if(self.health < (self.maxHealth / 4) && MagicSpells.get("bloodRush") != null)
            return "bloodRush"
        val antipoison = other.getStatusEffect("antipoison")
        val poisoned = other.getStatusEffect("poison")
        if(antipoison == null && poisoned == null && MagicSpells.get("smokeRush") != null)
            return "smokeRush"
        // Null when the target has no rsmcData or skills.
        return other.rsmcData?.skills?.getValidSpells()?.random(random.asKotlinRandom())
    }

    private fun SkillSet.getValidSpells(): List<String> {
        val spells = mutableListOf("fireBlast", "fireBlast") // listed twice to weight the random pick
        // With no skill lowered the pool has five entries, so fireBlast comes up 2 times in 5.
        if(!get(Skills.ATTACK).isLowered()) spells += "confuse"
        if(!get(Skills.STRENGTH).isLowered()) spells += "weaken"
        if(!get(Skills.DEFENCE).isLowered()) spells += "curse"
        return spells
    }

    /**
     * A skill counts as lowered when its effective level sits below its current level.
     */
    private fun Skill.isLowered() = effectiveLevel < currentLevel

}
