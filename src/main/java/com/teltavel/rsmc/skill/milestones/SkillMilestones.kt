/*
 * Builds a fixed list of milestones the first time the object is used, pairing each level
 * threshold with a three-color set and a trigger, then offers every milestone to a player's skill
 * in the order they were added.
 */
package com.teltavel.rsmc.skill.milestones

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.skill.Skill

import net.minecraft.world.entity.player.Player

object SkillMilestones {
  private val milestones: ArrayList<SkillMilestone> = ArrayList()
  private val levelColors: IntArray = intArrayOf(Colors.COLOR_RED, Colors.COLOR_GREEN, Colors.COLOR_BLUE)
  private val totalColors: IntArray = intArrayOf(Colors.COLOR_YELLOW, Colors.COLOR_MAGENTA, Colors.COLOR_CYAN)
  private val allSkillsColors: IntArray = intArrayOf(Colors.COLOR_ORANGE, Colors.COLOR_BLACK, Colors.COLOR_WHITE)

  init {
    // Five per-skill thresholds use levelColors, then seven total-level thresholds use
    // totalColors, so per-skill milestones are always attempted first.
    intArrayOf(10, 50, 100, 150, 200).forEach(this::skill)
    intArrayOf(50, 100, 250, 500, 1000, 2000, 5000).forEach(this::total)
  }


  private fun skill(level: Int) {
    addMilestone(levelColors, LevelTrigger(level))
  }

  private fun total(level: Int) {
    addMilestone(totalColors, TotalLevelTrigger(level))
  }

  private fun all(level: Int) {
    addMilestone(allSkillsColors, AllSkillsTrigger(level))
  }

  private fun addMilestone(colors: IntArray, trigger: MilestoneTrigger) {
    milestones.add(SkillMilestone(colors, trigger))
  }

  fun triggerMilestones(entity: Player, skill: Skill) {
    milestones.forEach { it.attemptTrigger(entity, skill) }
  }
}
