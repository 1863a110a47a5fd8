package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.skill.Skill
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

/**
 * Decides whether a level-up of [Skill] reaches a milestone. Triggers are asked right after each
 * level-up on the server, so they compare against the level just reached.
 */
interface MilestoneTrigger {
    fun isTriggered(player: Player, skill: Skill): Boolean

    fun getMessage(skill: Skill): Component
}
