package com.teltavel.rsmc.packets.trading

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.screen.ScreenTrading
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

/**
 * The trade between self and other changed, so neither side has accepted it any more. The server
 * clears both flags and tells both clients, whose accept buttons work again.
 */
class ResetAcceptMessage(val self: UUID, val other: UUID) {
    companion object : GenericPacketHandler<ResetAcceptMessage>() {
        override val messageClass = ResetAcceptMessage::class.java

        override fun encode(packet: ResetAcceptMessage, buffer: FriendlyByteBuf) {
            buffer.writeUUID(packet.self)
            buffer.writeUUID(packet.other)
        }

        override fun decode(buffer: FriendlyByteBuf): ResetAcceptMessage {
            val self = buffer.readUUID()
            val other = buffer.readUUID()
            return ResetAcceptMessage(self, other)
        }

        override fun handleServer(packet: ResetAcceptMessage, player: ServerPlayer?) {
            val partner = player?.tradePartner(packet.self, packet.other) ?: return
            // Both menus share the two offers, so clearing them once clears both.
            val trade = player.trade(packet.self, packet.other) ?: return
            trade.yourOffer.accepted = false
            trade.theirOffer.accepted = false
            listOf(player, partner).forEach { RSMCPacketHandler.send(PacketDistributor.PLAYER.with { it }, ResetAcceptMessage(packet.self, packet.other)) }
        }

        override fun handleClient(packet: ResetAcceptMessage) {
            val minecraft = Minecraft.getInstance()
            val trade = minecraft.player?.trade(packet.self, packet.other) ?: return
            trade.yourOffer.accepted = false
            trade.theirOffer.accepted = false
            (minecraft.screen as? ScreenTrading)?.buttonAcceptTrade?.active = true
        }
    }
}
