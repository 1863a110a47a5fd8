/*
 * A milestone trigger for a single skill reaching a fixed level.
 */
package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.skill.Skill
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player

/**
 * Reached when one skill gets to [level].
 */
class LevelTrigger(private val level: Int) : MilestoneTrigger {
    /**
     * Exact equality, so the trigger fires only on the level-up that lands on [level].
     */
    override fun isTriggered(player: Player, skill: Skill) = skill.currentLevel == level

    /**
     * The message names both the level and the skill that reached it.
     */
    override fun getMessage(skill: Skill): Component =
        TranslatableComponent("info.milestone.level", level, skill.skillBase.displayName)
}
