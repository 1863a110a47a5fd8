package com.teltavel.rsmc.packets

import net.minecraft.client.Minecraft
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.network.FriendlyByteBuf

/**
 * Health an entity gained (positive) or lost (negative; zero for a miss), shown on the client as a
 * burst of heart or damage particles above the entity.
 */
class EntityHealHurtMessage(val entityId: Int, val amount: Float) {
    companion object : GenericPacketHandler<EntityHealHurtMessage>() {
        override val messageClass = EntityHealHurtMessage::class.java

        override fun encode(packet: EntityHealHurtMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeFloat(packet.amount)
        }

        override fun decode(buffer: FriendlyByteBuf): EntityHealHurtMessage {
            val entityId = buffer.readInt()
            val amount = buffer.readFloat()
            return EntityHealHurtMessage(entityId, amount)
        }

        override fun handleClient(packet: EntityHealHurtMessage) {
            val level = Minecraft.getInstance().level ?: return
            val entity = level.getEntity(packet.entityId) ?: return
            val particle = if (packet.amount > 0) ParticleTypes.HEART else ParticleTypes.DAMAGE_INDICATOR
            // One particle per two points, at least one, so a miss still shows.
            val count = (Math.abs(packet.amount) / 2).toInt().coerceIn(1, 10)
            for (i in 0 until count) {
                level.m_7106_(particle, entity.x, entity.y + entity.bbHeight, entity.z, 0.0, 0.1, 0.0)
            }
        }
    }
}
