/*
 * Client-bound message of an entity id and a stamina value, written and read in that order.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

/**
 * The client assigns the value to the living entity's rsmc staminaPoints as it is, with no bounds
 * applied here.
 */
class SetStamina(val entityId: Int, val staminaPoints: Double) {
    companion object : GenericPacketHandler<SetStamina>() {
        override val messageClass = SetStamina::class.java

        override fun encode(packet: SetStamina, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeDouble(packet.staminaPoints)
        }

        override fun decode(buffer: FriendlyByteBuf): SetStamina {
            val entityId = buffer.readInt()
            val staminaPoints = buffer.readDouble()
            return SetStamina(entityId, staminaPoints)
        }

        override fun handleClient(packet: SetStamina) {
            // Nothing changes when the entity is absent or not living.
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            entity.rsmc.staminaPoints = packet.staminaPoints
        }
    }
}
