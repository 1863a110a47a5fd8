/*
 * Lets a player buy out an exchange offer. The packet carries only the offer's id, and the server
 * looks the offer up itself. It checks that the offer is open and that the sender can afford it,
 * settles it through the offer, then sends the offer's new state to every client as an
 * UpdateOffer.
 */
package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.trading.exchange.ItemExchange
import java.util.UUID
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

/**
 * The sender buys all that is left of an offer at its price. Every client gets the changed offer.
 */
class FinalizeExchangeOffer(val id: UUID) {
    companion object : GenericPacketHandler<FinalizeExchangeOffer>() {
        override val messageClass = FinalizeExchangeOffer::class.java

        override fun encode(packet: FinalizeExchangeOffer, buffer: FriendlyByteBuf) {
            buffer.writeUUID(packet.id)
        }

        override fun decode(buffer: FriendlyByteBuf): FinalizeExchangeOffer {
            return FinalizeExchangeOffer(buffer.readUUID())
        }

        override fun handleServer(packet: FinalizeExchangeOffer, player: ServerPlayer?) {
            player ?: return
            val offer = ItemExchange.getOffer(packet.id, player.server) ?: return
            // Anything short of the full total is refused: with a total of 1,000 and 999 gold
            // pieces, nothing happens and no packet goes out.
            if (offer.isComplete || player.rsmc.goldPieces < offer.totalValue) return
            offer.payInFull(player)
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), UpdateOffer(offer))
        }
    }
}
