/*
 * A milestone trigger that fires when the skill that just levelled reaches [level] and no skill of
 * the player is below it.
 */
package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skill
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player

/**
 * Reached when the last of the player's skills gets to [level].
 */
class AllSkillsTrigger(private val level: Int) : MilestoneTrigger {
    /**
     * Requiring this skill to be exactly at [level] ties the trigger to the level-up that
     * completes the set. Example: with [level] 10, it fires when the last skill goes from 9 to 10.
     */
    override fun isTriggered(player: Player, skill: Skill) =
        skill.currentLevel == level && player.getRsmc().skills.all { it.currentLevel >= level }

    override fun getMessage(skill: Skill): Component = TranslatableComponent("info.milestone.all", level)
}
