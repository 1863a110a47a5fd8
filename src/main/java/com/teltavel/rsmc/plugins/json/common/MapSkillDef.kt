package com.teltavel.rsmc.plugins.json.common

/**
 * A skill requirement in a map keyed by skill name: the level needed and the experience given.
 */
class MapSkillDef(val level: Int?, val experience: Double?)
