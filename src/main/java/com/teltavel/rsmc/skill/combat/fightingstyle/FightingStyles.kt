/*
 * Registers five fighting styles and links them into a ring through previous/next lambdas:
 * accurate, aggressive, defensive, controlled, rapid, then back to accurate.
 */
package com.teltavel.rsmc.skill.combat.fightingstyle

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.util.IterableObject

/**
 * Combat styles
 */
object FightingStyles : IterableObject<FightingStyle>() {
    /**
     * The lambdas read the properties only when cycle runs, so forward references such as rapid
     * resolve after the object is initialised.
     */
    val accurate: FightingStyle = register(FightingTargeted(
        "accurate", 3.0, 0.0, 0.0,
        CombatType::accuracy, { rapid }, { aggressive }))
    val aggressive: FightingStyle = register(FightingTargeted(
        "aggressive", 0.0, 3.0, 0.0,
        CombatType::power, { accurate }, { defensive }))
    val defensive: FightingStyle = register(FightingTargeted(
        "defensive", 0.0, 0.0, 3.0,
        CombatType::defence, { aggressive }, { controlled }))
    val controlled: FightingStyle = register(FightingControlled(
        "controlled", 1.0, 1.0, 1.0,
        1.0, { defensive }, { rapid }))
    /**
     * Rapid gives no stat bonuses but cuts attack time to 75%.
     */
    val rapid: FightingStyle = register(FightingControlled(
        "rapid", 0.0, 0.0, 0.0,
        0.75, { controlled }, { accurate }))

    /**
     * Unknown names fall back to controlled.
     */
    fun getFightingStyle(name: String) = get(name) ?: controlled
}
