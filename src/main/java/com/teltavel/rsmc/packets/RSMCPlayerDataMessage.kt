/*
 * Client-bound message of one player's entity id and RSMC data. The companion also exposes
 * writeData, readData and setData, which RSMCAllPlayerDataMessage reuses, so changing the format
 * here changes both messages.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.setPlayerRSMC
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Player

/**
 * Replaces the client's RSMC data of one player with the server's.
 */
class RSMCPlayerDataMessage(val entityId: Int, val data: RSMCData) {
    companion object : GenericPacketHandler<RSMCPlayerDataMessage>() {
        override val messageClass = RSMCPlayerDataMessage::class.java

        override fun encode(packet: RSMCPlayerDataMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            writeData(packet.data, buffer)
        }

        override fun decode(buffer: FriendlyByteBuf): RSMCPlayerDataMessage {
            val entityId = buffer.readInt()
            return RSMCPlayerDataMessage(entityId, readData(buffer))
        }

        override fun handleClient(packet: RSMCPlayerDataMessage) {
            setData(packet.entityId, packet.data)
        }

        /**
         * The data travels as the NBT compound it saves to.
         */
        fun writeData(data: RSMCData, buffer: FriendlyByteBuf) {
            val tag = CompoundTag()
            data.writeToNBT(tag)
            buffer.writeNbt(tag)
        }

        fun readData(buffer: FriendlyByteBuf): RSMCData {
            // A new RSMCData is created with a null argument and filled from the compound; a null
            // compound throws through the !!.
            return RSMCData(null).apply { readFromNBT(buffer.readNbt()!!) }
        }

        fun setData(entityId: Int, data: RSMCData) {
            // The id must name a Player in the client level, or else the data is dropped.
            val player = Minecraft.getInstance().level?.getEntity(entityId) as? Player ?: return
            // The decoded object itself is handed to setPlayerRSMC.
            player.setPlayerRSMC(data)
        }
    }
}
