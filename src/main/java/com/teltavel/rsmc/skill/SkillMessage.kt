/*
 * Groups a skill, an experience amount and a start time.
 */
package com.teltavel.rsmc.skill

class SkillMessage(val skill: Skill, val exp: Double, val startTime: Long)
