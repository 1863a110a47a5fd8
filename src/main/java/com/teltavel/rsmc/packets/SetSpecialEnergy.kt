/*
 * Client-bound message of an entity id and a special energy value, written and read in that order.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

/**
 * On the client, the value replaces the living entity's rsmc specialEnergy outright; nothing is
 * added or clamped here.
 */
class SetSpecialEnergy(val entityId: Int, val specialEnergy: Double) {
    companion object : GenericPacketHandler<SetSpecialEnergy>() {
        override val messageClass = SetSpecialEnergy::class.java

        override fun encode(packet: SetSpecialEnergy, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeDouble(packet.specialEnergy)
        }

        override fun decode(buffer: FriendlyByteBuf): SetSpecialEnergy {
            val entityId = buffer.readInt()
            val specialEnergy = buffer.readDouble()
            return SetSpecialEnergy(entityId, specialEnergy)
        }

        override fun handleClient(packet: SetSpecialEnergy) {
            // A missing level, an unknown id or a non-living entity drops the message.
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            entity.rsmc.specialEnergy = packet.specialEnergy
        }
    }
}
