/*
 * Opens the sell-offer menu on the server when a client asks. The request has no payload, so
 * encode writes nothing and decode returns the single object.
 */
package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.trading.exchange.ContainerSellOffer
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleMenuProvider
import net.minecraftforge.network.NetworkHooks

/**
 * Sent by a client to open the menu where it puts up an item for sale.
 */
object OpenSellOfferScreen : GenericPacketHandler<OpenSellOfferScreen>() {
    override val messageClass = OpenSellOfferScreen::class.java

    override fun encode(packet: OpenSellOfferScreen, buffer: FriendlyByteBuf) {}

    override fun decode(buffer: FriendlyByteBuf) = this

    override fun handleServer(packet: OpenSellOfferScreen, player: ServerPlayer?) {
        player ?: return
        // NetworkHooks.openGui builds the server menu through the lambda, using the window id it
        // assigns, and has the client open the matching screen under the translated title.
        NetworkHooks.openGui(player, SimpleMenuProvider({ id, inventory, _ ->
            ContainerSellOffer(id, inventory)
        }, TranslatableComponent("gui.exchange.sell")))
    }
}
