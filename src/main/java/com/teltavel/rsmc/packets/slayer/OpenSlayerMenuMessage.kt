/*
 * A server-to-client packet holding one string key. When it arrives, the client opens ScreenSlayer
 * over the local player's own slayer data for that key.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.screen.ScreenSlayer
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent

/**
 * Opens the slayer menu on the client for the tasks of one slayer gem key.
 */
class OpenSlayerMenuMessage(val key: String) {
    companion object : GenericPacketHandler<OpenSlayerMenuMessage>() {
        override val messageClass = OpenSlayerMenuMessage::class.java

        override fun encode(packet: OpenSlayerMenuMessage, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.key)
        }

        override fun decode(buffer: FriendlyByteBuf): OpenSlayerMenuMessage {
            return OpenSlayerMenuMessage(buffer.readUtf())
        }

        override fun handleClient(packet: OpenSlayerMenuMessage) {
            val minecraft = Minecraft.getInstance()
            // Before the local player exists there is no slayer data to show, so the packet is
            // dropped.
            val player = minecraft.player ?: return
            minecraft.setScreen(ScreenSlayer(player.rsmc.slayer, TranslatableComponent("slayerMenu.title"), packet.key))
        }
    }
}
