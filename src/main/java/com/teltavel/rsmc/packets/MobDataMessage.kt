/*
 * Client-bound message of an entity id and an NBT compound, written and read in that order. On the
 * client, the compound is handed to readFromNBT of the living entity's rsmc data.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

/**
 * The RSMC data of a mob, read into the client's copy when the player starts tracking it.
 */
class MobDataMessage(val entityId: Int, val nbt: CompoundTag) {
    companion object : GenericPacketHandler<MobDataMessage>() {
        override val messageClass = MobDataMessage::class.java

        override fun encode(packet: MobDataMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeNbt(packet.nbt)
        }

        override fun decode(buffer: FriendlyByteBuf): MobDataMessage {
            val entityId = buffer.readInt()
            // The !! turns a null compound into an exception during decode.
            val nbt = buffer.readNbt()!!
            return MobDataMessage(entityId, nbt)
        }

        override fun handleClient(packet: MobDataMessage) {
            // A missing level, an unknown id or a non-living entity ends handling without any
            // change.
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            entity.rsmc.readFromNBT(packet.nbt)
        }
    }
}
