/*
 * Client-bound message that writes an entity id and then an NBT compound, and reads them back in
 * that order. On the client, the compound becomes the NBT of the entity's scriptData capability.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.capability.Capabilities
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf

/**
 * The script data of one entity, copied to the client's entity.
 */
class EntityScriptDataMessage(val entityId: Int, val nbt: CompoundTag) {
    companion object : GenericPacketHandler<EntityScriptDataMessage>() {
        override val messageClass = EntityScriptDataMessage::class.java

        override fun encode(packet: EntityScriptDataMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeNbt(packet.nbt)
        }

        override fun decode(buffer: FriendlyByteBuf): EntityScriptDataMessage {
            val entityId = buffer.readInt()
            // The !! makes a null compound from readNbt throw, so no message is built without
            // data.
            val nbt = buffer.readNbt()!!
            return EntityScriptDataMessage(entityId, nbt)
        }

        override fun handleClient(packet: EntityScriptDataMessage) {
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) ?: return
            // If the entity has no scriptData capability, the ?. skips the assignment.
            Capabilities.scriptData.getFor(entity)?.nbt = packet.nbt
        }
    }
}
