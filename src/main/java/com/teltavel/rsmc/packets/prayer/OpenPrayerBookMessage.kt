/*
 * Opens the sender's prayer book menu on the server. The request carries no data, so encode writes
 * nothing and decode returns the single object.
 */
package com.teltavel.rsmc.packets.prayer

import com.teltavel.rsmc.container.ContainerPrayerBook
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleMenuProvider
import net.minecraftforge.network.NetworkHooks

/**
 * Sent by a client to open its prayer book.
 */
object OpenPrayerBookMessage : GenericPacketHandler<OpenPrayerBookMessage>() {
    override val messageClass = OpenPrayerBookMessage::class.java

    override fun encode(packet: OpenPrayerBookMessage, buffer: FriendlyByteBuf) {}

    override fun decode(buffer: FriendlyByteBuf) = this

    override fun handleServer(packet: OpenPrayerBookMessage, player: ServerPlayer?) {
        player ?: return
        // NetworkHooks.openGui builds the server menu with the window id it assigns and has the
        // client open the matching screen under the translated title.
        NetworkHooks.openGui(player, SimpleMenuProvider({ id, inventory, _ ->
            ContainerPrayerBook(id, inventory)
        }, TranslatableComponent("gui.prayer_book")))
    }
}
