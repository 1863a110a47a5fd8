package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.prayer.SendPrayersMessage
import com.teltavel.rsmc.skill.Skills
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

// When a hit leaves health between 0 and 1/10 of the max, drains all prayer points and heals by a quarter of the prayer level
object PrayerRedemption : PrayerBehavior {
    override fun onDamaged(entity: LivingEntity, attacker: LivingEntity , event: CombatDamageEvent) {
        var max = entity.m_21233_()
        val healthAfter = entity.m_21223_() - event.amount
        // Fires only when healthAfter is at least 0 and below a tenth of max; with max 20,
        // healthAfter 1.5 fires but healthAfter 2 does not.
        if (!(healthAfter < 0) && !( (healthAfter/max) >= 0.1f ) ) {
            val prayer = entity.getRsmc().prayer
            prayer.prayerPoints = 0.0
            val tag = CompoundTag()
            prayer.writeToNBT(tag)
            // The drained points are sent to every connected client.
            val target = PacketDistributor.ALL.noArg()

            RSMCPacketHandler.send(target, SendPrayersMessage(entity.m_142049_(), tag));
            // Level 37 heals floor(9.25) = 9.
            var healAmount = Math.floor( 0.25 * entity.getRsmc().skills.get(Skills.PRAYER).effectiveLevel).toFloat()
            entity.m_5634_( healAmount )
        }
    }
    override fun isCompatible(other: Prayer): Boolean {
        return !other.overhead
    }
}
