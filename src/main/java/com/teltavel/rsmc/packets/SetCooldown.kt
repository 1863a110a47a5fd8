/*
 * Client-bound message of an entity id, a cooldown key and a long value, written and read in that
 * order. The client stores the value with setCooldown on the living entity.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.setCooldown
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

/**
 * Sets the stored game time of a cooldown key on the client's copy of an entity.
 */
class SetCooldown(val entityId: Int, val key: String, val value: Long) {
    companion object : GenericPacketHandler<SetCooldown>() {
        override val messageClass = SetCooldown::class.java

        override fun encode(packet: SetCooldown, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeUtf(packet.key)
            buffer.writeLong(packet.value)
        }

        override fun decode(buffer: FriendlyByteBuf): SetCooldown {
            val entityId = buffer.readInt()
            val key = buffer.readUtf()
            // The value is read as a long to match writeLong; the three reads must follow the
            // order of encode, or the fields misalign.
            val value = buffer.readLong()
            return SetCooldown(entityId, key, value)
        }

        override fun handleClient(packet: SetCooldown) {
            // Non-living or unknown entities are ignored.
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            entity.setCooldown(packet.key, packet.value)
        }
    }
}
