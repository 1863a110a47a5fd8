/*
 * Sends a new prayer point total for one entity to the client. The value is written as an int id
 * followed by a double and decoded in that order. handleClient stores the value on the living
 * entity's prayer data. When the total is zero or less, it also sends that entity a translated
 * chat notice.
 */
package com.teltavel.rsmc.packets.prayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity

class SetPrayerPoints(private val entityId: Int, newValue: Double) {

    val newValue: Double
    init {
        this.newValue = newValue
    }

    companion object : GenericPacketHandler<SetPrayerPoints>() {
        override val messageClass = SetPrayerPoints::class.java

        override fun encode(packet: SetPrayerPoints, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeDouble(packet.newValue)
        }

        override fun decode(buffer: FriendlyByteBuf): SetPrayerPoints {
            val entityId = buffer.readInt()
            val newValue = buffer.readDouble()
            return SetPrayerPoints(entityId, newValue)
        }

        override fun handleClient(packet: SetPrayerPoints) {
            val level = Minecraft.m_91087_().f_91073_
            val entity = level?.m_6815_(packet.entityId)

            val livingEntity = entity as? LivingEntity ?: return
            livingEntity.rsmc.prayer.prayerPoints = packet.newValue

            // Zero counts as out of points, so a value of 0.0 brings up the notice while 0.1 does
            // not.
            if (packet.newValue <= 0) {
                livingEntity.m_6352_(TranslatableComponent("info.need_prayer_points"), Util.f_137441_)
            }
        }
    }
}
