package com.teltavel.rsmc.packets.trading

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

/**
 * The player self accepted its trade with other. The server marks it on both menus and tells the
 * partner's client; once both sides have accepted, the trade is carried out.
 */
class TradeAcceptedMessage(val self: UUID, val other: UUID) {
    companion object : GenericPacketHandler<TradeAcceptedMessage>() {
        override val messageClass = TradeAcceptedMessage::class.java

        override fun encode(packet: TradeAcceptedMessage, buffer: FriendlyByteBuf) {
            buffer.writeUUID(packet.self)
            buffer.writeUUID(packet.other)
        }

        override fun decode(buffer: FriendlyByteBuf): TradeAcceptedMessage {
            val self = buffer.readUUID()
            val other = buffer.readUUID()
            return TradeAcceptedMessage(self, other)
        }

        override fun handleServer(packet: TradeAcceptedMessage, player: ServerPlayer?) {
            val partner = player?.tradePartner(packet.self, packet.other) ?: return
            // Both menus share the two offers, so marking the sender's offer marks it on both.
            val trade = player.trade(packet.self, packet.other) ?: return
            trade.offerOf(packet.self).accepted = true
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { partner }, TradeAcceptedMessage(packet.self, packet.other))

            if (trade.yourOffer.accepted && trade.theirOffer.accepted) {
                completeTrade(trade, player, partner)
            }
        }

        override fun handleClient(packet: TradeAcceptedMessage) {
            val trade = Minecraft.getInstance().player?.trade(packet.self, packet.other) ?: return
            trade.offerOf(packet.self).accepted = true
        }
    }
}
