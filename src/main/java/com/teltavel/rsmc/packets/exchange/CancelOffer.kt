/*
 * Server-bound message carrying an offer UUID. The server finds the offer, cancels it only for its
 * owner and broadcasts an UpdateOffer built from the changed offer.
 */
package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.trading.exchange.ItemExchange
import java.util.UUID
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

/**
 * The sender withdraws its own offer; what it still holds becomes claimable. Every client gets the changed offer.
 */
class CancelOffer(val id: UUID) {
    companion object : GenericPacketHandler<CancelOffer>() {
        override val messageClass = CancelOffer::class.java

        override fun encode(packet: CancelOffer, buffer: FriendlyByteBuf) {
            buffer.writeUUID(packet.id)
        }

        override fun decode(buffer: FriendlyByteBuf): CancelOffer {
            return CancelOffer(buffer.readUUID())
        }

        override fun handleServer(packet: CancelOffer, player: ServerPlayer?) {
            player ?: return
            // An id that ItemExchange cannot find on this server drops the message.
            val offer = ItemExchange.getOffer(packet.id, player.server) ?: return
            // Only the owner, matched by UUID, may cancel; any other sender is ignored without a
            // reply.
            if (offer.player != player.uuid) return
            offer.cancel()
            // The broadcast runs after cancel, so clients see the new state.
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), UpdateOffer(offer))
        }
    }
}
