/*
 * Keeps the client's copy of the exchange in step when the server drops an offer. The packet
 * carries only the offer's id, written and read as one UUID, and the client handler takes that id
 * out of its offer map.
 */
package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.trading.exchange.ItemExchange
import java.util.UUID
import net.minecraft.network.FriendlyByteBuf

/**
 * An offer the server no longer holds, removed from the client's list.
 */
class DeleteExchangeOffer(val id: UUID) {
    companion object : GenericPacketHandler<DeleteExchangeOffer>() {
        override val messageClass = DeleteExchangeOffer::class.java

        override fun encode(packet: DeleteExchangeOffer, buffer: FriendlyByteBuf) {
            buffer.writeUUID(packet.id)
        }

        override fun decode(buffer: FriendlyByteBuf): DeleteExchangeOffer {
            return DeleteExchangeOffer(buffer.readUUID())
        }

        override fun handleClient(packet: DeleteExchangeOffer) {
            // An id that is not in the map leaves the map unchanged.
            ItemExchange.clientOffers.remove(packet.id)
        }
    }
}
