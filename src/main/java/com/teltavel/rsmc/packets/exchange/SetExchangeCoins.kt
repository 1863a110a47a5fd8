/*
 * Carries one Int, the per-item price, from the client's sell-offer menu to the server's copy of
 * that menu.
 */
package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.trading.exchange.ContainerSellOffer
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * The price per item the sender typed into its open sell offer menu.
 */
class SetExchangeCoins(val coins: Int) {
    companion object : GenericPacketHandler<SetExchangeCoins>() {
        override val messageClass = SetExchangeCoins::class.java

        override fun encode(packet: SetExchangeCoins, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.coins)
        }

        override fun decode(buffer: FriendlyByteBuf): SetExchangeCoins {
            return SetExchangeCoins(buffer.readInt())
        }

        override fun handleServer(packet: SetExchangeCoins, player: ServerPlayer?) {
            // The packet is ignored unless the sender's open menu is a sell-offer menu, so a
            // packet that arrives after the menu is closed changes nothing.
            val container = player?.containerMenu as? ContainerSellOffer ?: return
            // Negative prices are raised to 0: -20 becomes 0, while 35 stays 35.
            container.itemValue = packet.coins.coerceAtLeast(0)
        }
    }
}
