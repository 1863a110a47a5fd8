package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.skill.FireworkHelper
import com.teltavel.rsmc.skill.Skill
import net.minecraft.Util
import net.minecraft.world.entity.player.Player

/**
 * When its [trigger] is reached, launches rockets in [colors] and tells the player.
 */
class SkillMilestone(private val colors: IntArray, private val trigger: MilestoneTrigger) {
    fun attemptTrigger(player: Player, skill: Skill) {
        if (!trigger.isTriggered(player, skill)) {
            return
        }
        FireworkHelper.spawnRockets(player, colors)
        player.sendMessage(trigger.getMessage(skill), Util.NIL_UUID)
    }
}
