/*
 * Client-bound message of many players' RSMC data. It reuses RSMCPlayerDataMessage's writeData,
 * readData and setData, so each entry has the same format and effect as a single-player message.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.RSMCData
import net.minecraft.network.FriendlyByteBuf

/**
 * The RSMC data of several players at once, by entity id, e.g. for a client that just joined.
 */
class RSMCAllPlayerDataMessage(val data: Map<Int, RSMCData>) {
    companion object : GenericPacketHandler<RSMCAllPlayerDataMessage>() {
        override val messageClass = RSMCAllPlayerDataMessage::class.java

        override fun encode(packet: RSMCAllPlayerDataMessage, buffer: FriendlyByteBuf) {
            // The layout is a count followed by id/data pairs; two players give the int 2, then
            // id, compound, id, compound.
            buffer.writeInt(packet.data.size)
            packet.data.forEach { (entityId, data) ->
                buffer.writeInt(entityId)
                RSMCPlayerDataMessage.writeData(data, buffer)
            }
        }

        override fun decode(buffer: FriendlyByteBuf): RSMCAllPlayerDataMessage {
            val size = buffer.readInt()
            // LinkedHashMap keeps the entries in wire order, and a repeated id would keep only its
            // last data.
            val data = LinkedHashMap<Int, RSMCData>()
            for (i in 0 until size) {
                val entityId = buffer.readInt()
                data[entityId] = RSMCPlayerDataMessage.readData(buffer)
            }
            return RSMCAllPlayerDataMessage(data)
        }

        override fun handleClient(packet: RSMCAllPlayerDataMessage) {
            packet.data.forEach { (entityId, data) -> RSMCPlayerDataMessage.setData(entityId, data) }
        }
    }
}
