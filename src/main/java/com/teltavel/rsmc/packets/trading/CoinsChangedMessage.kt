/*
 * Keeps the coin part of a player trade in step. The trading client sends its amount, and the
 * server bounds it by the sender's gold. The server writes it into the self player's offer in both
 * players' trade menus and forwards the bounded amount to the partner. The partner's client then
 * writes it into the same offer.
 */
package com.teltavel.rsmc.packets.trading

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

/**
 * The coins the player self offers in its trade with other. Sent by self's trade screen; the
 * server sets them on both menus and passes them on to the partner's client.
 */
class CoinsChangedMessage(val coins: Int, val self: UUID, val other: UUID) {
    companion object : GenericPacketHandler<CoinsChangedMessage>() {
        override val messageClass = CoinsChangedMessage::class.java

        override fun encode(packet: CoinsChangedMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.coins)
            buffer.writeUUID(packet.self)
            buffer.writeUUID(packet.other)
        }

        override fun decode(buffer: FriendlyByteBuf): CoinsChangedMessage {
            val coins = buffer.readInt()
            val self = buffer.readUUID()
            val other = buffer.readUUID()
            return CoinsChangedMessage(coins, self, other)
        }

        override fun handleServer(packet: CoinsChangedMessage, player: ServerPlayer?) {
            // The packet is dropped unless tradePartner finds a partner for this pair of ids.
            val partner = player?.tradePartner(packet.self, packet.other) ?: return
            // The amount is limited to between 0 and the sender's gold pieces: 500 with 300 gold
            // becomes 300, and -5 becomes 0.
            val coins = packet.coins.coerceAtMost(player.rsmc.goldPieces).coerceAtLeast(0)
            // Both players' menus are updated, and a player with no matching trade is skipped.
            listOf(player, partner).forEach { it.trade(packet.self, packet.other)?.offerOf(packet.self)?.coins = coins }
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { partner }, CoinsChangedMessage(coins, packet.self, packet.other))
        }

        override fun handleClient(packet: CoinsChangedMessage) {
            val trade = Minecraft.getInstance().player?.trade(packet.self, packet.other) ?: return
            trade.offerOf(packet.self).coins = packet.coins
        }
    }
}
