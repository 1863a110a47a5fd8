/*
 * Server-bound message carrying an offer UUID. The server looks the offer up, lets only its owner
 * claim into their player, then sends every client an UpdateOffer of it.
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
 * The sender collects the coins and items its own offer has earned. Every client gets the changed offer.
 */
class ClaimOffer(val id: UUID) {
    companion object : GenericPacketHandler<ClaimOffer>() {
        override val messageClass = ClaimOffer::class.java

        override fun encode(packet: ClaimOffer, buffer: FriendlyByteBuf) {
            buffer.writeUUID(packet.id)
        }

        override fun decode(buffer: FriendlyByteBuf): ClaimOffer {
            return ClaimOffer(buffer.readUUID())
        }

        override fun handleServer(packet: ClaimOffer, player: ServerPlayer?) {
            player ?: return
            val offer = ItemExchange.getOffer(packet.id, player.server) ?: return
            // Senders whose UUID differs from the offer's owner get nothing, and no broadcast is
            // sent.
            if (offer.player != player.uuid) return
            offer.claimItems(player)
            // The update is sent after claimItems, so it reflects what was taken.
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), UpdateOffer(offer))
        }
    }
}
