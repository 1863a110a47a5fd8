package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes

/**
 * Combat types of the damage sources that are neither magic nor projectiles, by message id: the
 * direct hits of players and mobs.
 */
val DAMAGE_TYPES: Map<String, CombatType> = mapOf(
    "player" to CombatTypes.melee,
    "mob" to CombatTypes.melee,
)
