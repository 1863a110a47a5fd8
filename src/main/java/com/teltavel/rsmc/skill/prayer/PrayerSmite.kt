/*
 * Drains the struck target's prayer points by 1/40 of each hit's damage, then sends the target's
 * prayer NBT through PacketDistributor.ALL; it combines only with non-overhead prayers.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.prayer.SendPrayersMessage
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

object PrayerSmite : PrayerBehavior {
    override fun onDamage(entity: LivingEntity, target: LivingEntity , event: CombatDamageEvent) {
        // A 20-damage hit drains 0.5 points; zero or negative damage returns early, changing and
        // sending nothing.
        val drain = event.amount / 40f
        if ( drain <= 0) return
        val prayer = target.getRsmc().prayer
        prayer.prayerPoints -= drain
        // Sync the target's updated prayer points to clients
        val tag = CompoundTag()
        prayer.writeToNBT(tag)
        val packetTarget = PacketDistributor.ALL.noArg()
        RSMCPacketHandler.send(packetTarget, SendPrayersMessage(target.m_142049_(), tag));
    }

    override fun isCompatible(other: Prayer): Boolean {
        return !other.overhead
    }
}
