/*
 * On a melee hit from a wearer of the full Verac kit that passes the 25% roll, it resets the
 * damage amount to its original value.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive.barrows

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import net.minecraft.world.entity.LivingEntity

object Defiler : PassiveEffect {
    override fun onDamage(entity: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {
        if(!doBarrowsEffect(entity, event.type, CombatTypes.melee, ItemLibrary.kit_verac)) return

        // This discards any change made to the amount before this hook; changes made after it
        // still apply.
        event.amount = event.original
    }
}
