/*
 * Sets the client player's goldPieces to an absolute count taken from a single int in the packet.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.getRsmc

import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf

class SetPlayerCoinsMessage(val count: Int) {

    companion object : GenericPacketHandler<SetPlayerCoinsMessage>() {
        override val messageClass = SetPlayerCoinsMessage::class.java

        override fun encode(packet: SetPlayerCoinsMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.count)
        }

        override fun decode(buffer: FriendlyByteBuf): SetPlayerCoinsMessage {
            val count = buffer.readInt()
            return SetPlayerCoinsMessage(count)
        }

        override fun handleClient(packet: SetPlayerCoinsMessage) {
            // The packet is ignored when no client player exists.
            val player = Minecraft.getInstance().player ?: return

            // If getRsmc returns null, the count is dropped. The value replaces the old one rather
            // than being added to it.
            player.getRsmc()?.let {
                it.goldPieces = packet.count
            }
        }
    }
}
