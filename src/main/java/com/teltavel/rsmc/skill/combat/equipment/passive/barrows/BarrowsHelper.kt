package com.teltavel.rsmc.skill.combat.equipment.passive.barrows

import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity

fun doBarrowsEffect(entity: LivingEntity, type: CombatType, targetType: CombatType, kit: BarrowsItemKit): Boolean {
    // This short-circuits, so the proc roll and the full-set check run only when the combat type
    // matches the kit's type.
    return type == targetType && doBarrowsEffect(entity, kit)
}

/**
 * Rolls the 25% proc chance and requires the full barrows set to be worn.
 */
fun doBarrowsEffect(entity: LivingEntity, kit: BarrowsItemKit): Boolean {
    if(entity.m_21187_().nextDouble() > 0.25) return false
    if(!kit.hasFullSet(entity)) return false
    return true
}
