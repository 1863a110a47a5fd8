/*
 * Registers every skill in a fixed order. Each skill's stat index is the number of skills
 * registered before it, so the order of these fields decides each index, and with it each skill's
 * cell in the skills screen. For example, CONSTITUTION is sixth and gets index 5, which places it
 * at column 2, row 1.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.entity.MaxHealthModifier
import com.teltavel.rsmc.util.IterableObject
import net.minecraft.world.entity.LivingEntity

object Skills : IterableObject<SkillBase>() {
    /**
     * Fields initialise top to bottom, so moving or inserting one shifts the index of every skill
     * after it.
     */
    val ATTACK = skill("attack", Colors.Skill.attack)
    val STRENGTH = skill("strength", Colors.Skill.strength)
    val DEFENCE = skill("defence", Colors.Skill.defence)
    val RANGED = skill("ranged", Colors.Skill.ranged)
    val MAGIC = skill("magic", Colors.Skill.magic)

    /**
     * Maximum health follows the Constitution level.
     */
    val CONSTITUTION = register(object : SkillBase("constitution", count(), Colors.Skill.constitution) {
        // Max health is updated only when the level actually moves, because this hook runs after
        // every change of experience.
        override fun onLevelChange(previous: Int, current: Int, entity: LivingEntity) {
            if (previous != current) {
                MaxHealthModifier.updateMaxHealth(entity)
            }
        }
    })
    val PRAYER = skill("prayer", Colors.Skill.prayer)
    val SUMMONING = skill("summoning", Colors.Skill.summoning)
    val MINING = skill("mining", Colors.Skill.mining)
    val WOODCUTTING = skill("woodcutting", Colors.Skill.woodcutting)
    val FISHING = skill("fishing", Colors.Skill.fishing)
    val FARMING = skill("farming", Colors.Skill.farming)
    val HUNTER = skill("hunter", Colors.Skill.hunter)
    val SMITHING = skill("smithing", Colors.Skill.smithing)
    val RUNECRAFTING = skill("runecrafting", Colors.Skill.runecrafting)
    val FIREMAKING = skill("firemaking", Colors.Skill.firemaking)
    val FLETCHING = skill("fletching", Colors.Skill.fletching)
    val COOKING = skill("cooking", Colors.Skill.cooking)
    val HERBLORE = skill("herblore", Colors.Skill.herblore)
    val CRAFTING = skill("crafting", Colors.Skill.crafting)
    val CONSTRUCTION = skill("construction", Colors.Skill.construction)
    val THIEVING = skill("thieving", Colors.Skill.thieving)
    val SLAYER = skill("slayer", Colors.Skill.slayer)
    val AGILITY = skill("agility", Colors.Skill.agility)

    /**
     * count() is read before register adds the new skill, so it becomes that skill's index. For
     * example, STRENGTH sees one registered skill and gets 1.
     */
    private fun skill(name: String, colors: Pair<Int, Int>) = register(SkillBase(name, count(), colors))
}
