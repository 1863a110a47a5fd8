/*
 * On a ranged hit from a wearer of the full Karil kit that passes the 25% roll, it zeroes the
 * target's f_19802_ and resets the attacker's "lastAttack" cooldown.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive.barrows

import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetCooldown
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

object TaintedShot : PassiveEffect {
    override fun onDamage(entity: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {
        if(!doBarrowsEffect(entity, event.type, CombatTypes.ranged, ItemLibrary.kit_karil)) return

        target.f_19802_ = 0
        // Setting the cooldown to 0 lets the attacker's next attack be timed as if none had
        // happened.
        entity.setCooldown("lastAttack", 0L)
        // Broadcasting the same key and value keeps clients' cooldown for this entity in step with
        // the server.
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetCooldown(entity.m_142049_(), "lastAttack", 0L))
    }
}
