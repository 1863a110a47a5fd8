/*
 * Client-bound message of one NBT compound that handleClient stores as the scriptData capability
 * NBT of Minecraft's local player, so no entity id is sent.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.capability.Capabilities
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf

/**
 * The script data of the client's own player.
 */
class RSMCScriptDataMessage(val nbt: CompoundTag) {
    companion object : GenericPacketHandler<RSMCScriptDataMessage>() {
        override val messageClass = RSMCScriptDataMessage::class.java

        override fun encode(packet: RSMCScriptDataMessage, buffer: FriendlyByteBuf) {
            buffer.writeNbt(packet.nbt)
        }

        override fun decode(buffer: FriendlyByteBuf): RSMCScriptDataMessage {
            // The !! makes decode throw when readNbt gives null.
            return RSMCScriptDataMessage(buffer.readNbt()!!)
        }

        override fun handleClient(packet: RSMCScriptDataMessage) {
            // Before the local player exists, the message is dropped.
            val player = Minecraft.getInstance().player ?: return
            Capabilities.scriptData.getFor(player)?.nbt = packet.nbt
        }
    }
}
