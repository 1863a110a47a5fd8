package com.teltavel.rsmc.skill.hunter

/**
 * A kind of trap. [baseFailChance] is the chance an unskilled hunter's trap collapses before it
 * catches anything, [lowFailChance] the least it can fall to.
 */
enum class HunterTrapType(val id: String, val baseFailChance: Double, val lowFailChance: Double) {
    DEADFALL("deadfall", 0.5, 0.1),
    BIRD_SNARE("bird_snare", 0.4, 0.05)
}
