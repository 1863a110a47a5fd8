/*
 * Opens the sender's spell book menu on the server. The request has no payload, so encode writes
 * nothing and decode returns the single object.
 */
package com.teltavel.rsmc.packets.spells

import com.teltavel.rsmc.container.ContainerSpellBook
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleMenuProvider
import net.minecraftforge.network.NetworkHooks

/**
 * Sent by a client to open its spell book.
 */
object OpenSpellBookMessage : GenericPacketHandler<OpenSpellBookMessage>() {
    override val messageClass = OpenSpellBookMessage::class.java

    override fun encode(packet: OpenSpellBookMessage, buffer: FriendlyByteBuf) {}

    override fun decode(buffer: FriendlyByteBuf) = this

    override fun handleServer(packet: OpenSpellBookMessage, player: ServerPlayer?) {
        player ?: return
        // NetworkHooks.openGui builds the server menu with the window id it assigns and has the
        // client show the matching screen under the translated title.
        NetworkHooks.openGui(player, SimpleMenuProvider({ id, inventory, _ ->
            ContainerSpellBook(id, inventory)
        }, TranslatableComponent("gui.spell_book")))
    }
}
