/*
 * On a melee hit from a wearer of the full Torag kit that passes the 25% roll, it moves up to 20
 * special energy from the target to the attacker and broadcasts both new totals.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive.barrows

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetSpecialEnergy
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor
import kotlin.math.min

object Corruption : PassiveEffect {
    override fun onDamage(entity: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {
        if(!doBarrowsEffect(entity, event.type, CombatTypes.melee, ItemLibrary.kit_torag)) return

        // Taking the smaller value keeps the target from going negative: with 12.5 energy the
        // target drops to 0 and the attacker gains 12.5.
        val energyStolen = min(target.getRsmc().specialEnergy, 20.0)
        target.getRsmc().specialEnergy -= energyStolen
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetSpecialEnergy(target.m_142049_(), target.getRsmc().specialEnergy))

        // The attacker's gain is not capped here, so its total can rise by the full stolen amount.
        entity.getRsmc().specialEnergy += energyStolen
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetSpecialEnergy(entity.m_142049_(), entity.getRsmc().specialEnergy))
    }
}
