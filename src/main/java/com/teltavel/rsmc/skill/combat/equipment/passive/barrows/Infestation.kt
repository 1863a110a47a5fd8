/*
 * On a melee hit from a wearer of the full Guthan kit that passes the 25% roll, it passes part of
 * the damage to the attacker's m_5634_.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive.barrows

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import net.minecraft.world.entity.LivingEntity
import kotlin.math.min

object Infestation : PassiveEffect {
    override fun onDamage(entity: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {
        if(!doBarrowsEffect(entity, event.type, CombatTypes.melee, ItemLibrary.kit_guthan)) return

        // An 8-point hit on a target whose m_21223_() gives 5 yields 5.
        val trueAmount = min(target.m_21223_(), event.amount)
        entity.m_5634_(trueAmount)
    }
}
