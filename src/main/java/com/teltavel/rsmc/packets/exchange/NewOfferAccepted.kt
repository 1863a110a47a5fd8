package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.trading.exchange.ContainerSellOffer
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * Sent when a client accepts the new offer in its sell offer menu; the server posts it.
 */
object NewOfferAccepted : GenericPacketHandler<NewOfferAccepted>() {
    override val messageClass = NewOfferAccepted::class.java

    override fun encode(packet: NewOfferAccepted, buffer: FriendlyByteBuf) {}

    override fun decode(buffer: FriendlyByteBuf) = this

    override fun handleServer(packet: NewOfferAccepted, player: ServerPlayer?) {
        val container = player?.containerMenu as? ContainerSellOffer ?: return
        container.postOffer(player.server)
    }
}
