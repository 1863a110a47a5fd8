/*
 * Client-bound message carrying an entity id and a variant name. encode writes the two fields and
 * decode reads them back in the same order, and handleClient finds the living entity in the client
 * level and sets its variant.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.mobvariant.MobVariants
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

/**
 * Changes the mob variant of an entity on the client, by variant name; an empty name clears it.
 */
class CVMessage(val entityId: Int, val variant: String) {
    companion object : GenericPacketHandler<CVMessage>() {
        override val messageClass = CVMessage::class.java

        override fun encode(packet: CVMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeUtf(packet.variant)
        }

        override fun decode(buffer: FriendlyByteBuf): CVMessage {
            val entityId = buffer.readInt()
            val variant = buffer.readUtf()
            return CVMessage(entityId, variant)
        }

        override fun handleClient(packet: CVMessage) {
            // Nothing happens when no client level is loaded or when the id does not name a living
            // entity.
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            entity.rsmc.variant = MobVariants.get(packet.variant)
        }
    }
}
