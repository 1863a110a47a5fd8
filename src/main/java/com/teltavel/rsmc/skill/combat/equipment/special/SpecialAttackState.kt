package com.teltavel.rsmc.skill.combat.equipment.special

/**
 * ACTIVE when switched on for the next attack, PROCESSING from a hit until its damage is dealt.
 */
enum class SpecialAttackState {
    INACTIVE,
    ACTIVE,
    PROCESSING
}
