/*
 * Declares every prayer in this object. Each prayer call registers a Prayer with a Prayer-level
 * requirement, a drain, a behaviour and an overhead flag. It also adds a guide entry to the Prayer
 * skill guide. Kotlin runs the property initialisers above the init block first, so the named
 * prayers are registered before the generated boost prayers.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.guide.PrayerGuide
import com.teltavel.rsmc.util.IterableObject

/**
 * Every prayer, each with a guide entry at its Prayer level. Drain is in points per second.
 */
object Prayers : IterableObject<Prayer>() {
    val rapid_restore = prayer("rapid_restore", 15, 0.25, PrayerRapidRestore)
    val rapid_heal = prayer("rapid_heal", 20, 0.5, PrayerRapidHeal)
    val preserve = prayer("preserve", 45, 0.5, PrayerPreserve)

    /**
     * The trailing true sets the overhead flag, which is set for the protect prayers and for
     * retribution, redemption and smite.
     */
    val magic_protect = prayer("magic_protect", 35, 2.0, PrayerProtect(CombatTypes.magic), true)
    val ranged_protect = prayer("ranged_protect", 38, 2.0, PrayerProtect(CombatTypes.ranged), true)
    val melee_protect = prayer("melee_protect", 41, 2.0, PrayerProtect(CombatTypes.melee), true)
    val retribution = prayer("retribution", 47, 1.0, PrayerRetribution, true)
    val redemption = prayer("redemption", 50, 1.5, PrayerRedemption, true)
    val smite = prayer("smite", 53, 3.0, PrayerSmite, true)

    /**
     * Each master prayer boosts every listed skill by the same 0.2.
     */
    val melee_master = prayer("melee_master", 70, 4.0, PrayerMaster(arrayOf(Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE), 0.2))
    val ranged_master = prayer("ranged_master", 72, 4.0, PrayerMaster(arrayOf(Skills.RANGED, Skills.DEFENCE), 0.2))
    val magic_master = prayer("magic_master", 74, 4.0, PrayerMaster(arrayOf(Skills.MAGIC, Skills.DEFENCE), 0.2))

    /**
     * Three tiers of 5, 10 and 15 % per skill, e.g. "attack_boost_2" needs level 32.
     */
    init {
        // Level is 1 + (tier - 1) × 25 + index × 3. Defence tier 1 needs 1, attack tier 2 needs
        // 32, and magic tier 3 needs 63.
        for (tier in 1..3) {
            arrayOf(Skills.DEFENCE, Skills.STRENGTH, Skills.ATTACK, Skills.RANGED, Skills.MAGIC).forEachIndexed { i, skill ->
                boost(skill, tier, 1 + (tier - 1) * 25 + i * 3)
            }
        }
    }

    /**
     * Drain and boost both scale with tier. Tier 3 drains 1.5 points per second and boosts by
     * 0.15.
     */
    private fun boost(skill: SkillBase, tier: Int, level: Int) =
        prayer("${skill.name}_boost_$tier", level, tier * 0.5, PrayerBoostSkill(skill, tier * 0.05))

    private fun prayer(name: String, level: Int, drain: Double, behavior: PrayerBehavior, overhead: Boolean = false): Prayer {
        // Register's return value is passed on, so callers keep that registered prayer.
        val prayer = register(Prayer(name, SkillRequirements(Skills.PRAYER to level), drain, behavior, overhead))
        Skills.PRAYER.skillGuide.addGuide(PrayerGuide(prayer))
        return prayer
    }
}
