/*
 * Client-bound message of an entity id and an NBT compound, in that order on the wire. The client
 * passes the compound to readFromNBT of the entity's statusEffects capability.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.capability.Capabilities
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf

/**
 * All status effects of an entity, read into the client's copy.
 */
class SendStatusEffectsMessage(val entityId: Int, val nbt: CompoundTag) {
    companion object : GenericPacketHandler<SendStatusEffectsMessage>() {
        override val messageClass = SendStatusEffectsMessage::class.java

        override fun encode(packet: SendStatusEffectsMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeNbt(packet.nbt)
        }

        override fun decode(buffer: FriendlyByteBuf): SendStatusEffectsMessage {
            val entityId = buffer.readInt()
            // A null compound aborts decode through the !!.
            val nbt = buffer.readNbt()!!
            return SendStatusEffectsMessage(entityId, nbt)
        }

        override fun handleClient(packet: SendStatusEffectsMessage) {
            // Any kind of entity is accepted here, not only living ones; a missing level or an
            // unknown id drops the message.
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) ?: return
            Capabilities.statusEffects.getFor(entity)?.readFromNBT(packet.nbt)
        }
    }
}
