package com.teltavel.rsmc.skill.combat.equipment.special

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import net.minecraft.world.entity.LivingEntity

/**
 * The special attack of a weapon. Hooks do nothing and boosts are 0.0 unless overridden.
 */
interface SpecialAttack {
    fun canUse(entity: LivingEntity): Boolean
    fun useEnergy(entity: LivingEntity)
    fun getBoost(entity: LivingEntity, stat: EquipmentStat): Double = 0.0
    fun onAttack(attacker: LivingEntity, event: HitChanceEvent) {}
    fun onDamage(event: CombatDamageEvent) {}
}
