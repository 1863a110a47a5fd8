package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.trading.exchange.ExchangeOffer
import com.teltavel.rsmc.trading.exchange.ItemExchange
import net.minecraft.network.FriendlyByteBuf

/**
 * Every offer on the server; the client's list is replaced as a whole.
 */
class SyncItemExchanges(val offers: Collection<ExchangeOffer>) {
    companion object : GenericPacketHandler<SyncItemExchanges>() {
        override val messageClass = SyncItemExchanges::class.java

        override fun encode(packet: SyncItemExchanges, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.offers.size)
            packet.offers.forEach { UpdateOffer.writeOffer(it, buffer) }
        }

        override fun decode(buffer: FriendlyByteBuf): SyncItemExchanges {
            val size = buffer.readInt()
            // Offers whose item does not exist on this side are left out.
            val offers = (0 until size).mapNotNull { UpdateOffer.readOffer(buffer) }
            return SyncItemExchanges(offers)
        }

        override fun handleClient(packet: SyncItemExchanges) {
            ItemExchange.clientOffers.clear()
            packet.offers.forEach { ItemExchange.clientOffers[it.id] = it }
        }
    }
}
