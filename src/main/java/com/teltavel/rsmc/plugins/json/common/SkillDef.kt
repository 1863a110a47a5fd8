package com.teltavel.rsmc.plugins.json.common

/**
 * A skill requirement naming its skill: the level needed and the experience given.
 */
class SkillDef(val skill: String, val level: Int?, val experience: Double?)
