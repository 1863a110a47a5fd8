/*
 * Defines the hooks an equipment passive can react to, each with a default that does nothing, so
 * an implementer overrides only what it needs.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import net.minecraft.world.entity.LivingEntity

interface PassiveEffect {
    /**
     * Returning 0.0 by default means effects that ignore stats add no boost.
     */
    fun getStatBoost(entity: LivingEntity, target: LivingEntity, stat: EquipmentStat): Double = 0.0
    fun onDamage(entity: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {}
    fun onAttack(entity: LivingEntity, target: LivingEntity, event: HitChanceEvent) {}
    /**
     * Unlike onDamage, the second argument here is the attacker, so entity is the one being hit.
     */
    fun onDamaged(entity: LivingEntity, attacker: LivingEntity, event: CombatDamageEvent) {}
    fun onAttacked(entity: LivingEntity, attacker: LivingEntity, event: HitChanceEvent) {}
}
