package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skill
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player

/**
 * Reached when the sum of all the player's levels gets to [level].
 */
class TotalLevelTrigger(private val level: Int) : MilestoneTrigger {
    override fun isTriggered(player: Player, skill: Skill) =
        player.getRsmc().skills.sumOf { it.currentLevel } == level

    override fun getMessage(skill: Skill): Component = TranslatableComponent("info.milestone.total", level)
}
