package com.teltavel.rsmc.skill.combat.equipment.special

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetSpecialEnergy
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

object SpecialAttackHelper {
    /**
     * Pays the energy of the special attack that goes with this attack, if any, and sends the new
     * energy to every client.
     */
    fun useAttack(attacker: LivingEntity, special: SpecialAttack?) {
        special ?: return
        special.useEnergy(attacker)
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetSpecialEnergy(attacker.m_142049_(), attacker.rsmc.specialEnergy))
    }
}
