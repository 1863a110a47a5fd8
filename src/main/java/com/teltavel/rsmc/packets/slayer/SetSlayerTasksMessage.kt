/*
 * Sends the slayer tasks for one gem key from server to client, where they are handed to the local
 * player's slayer data under that key. The array length is sent first, so empty slots survive the
 * trip.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf

/**
 * The tasks on offer for one slayer gem key; empty slots stay null.
 */
class SetSlayerTasksMessage(val key: String, val tasks: Array<String?>) {
    companion object : GenericPacketHandler<SetSlayerTasksMessage>() {
        override val messageClass = SetSlayerTasksMessage::class.java

        override fun encode(packet: SetSlayerTasksMessage, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.key)
            buffer.writeInt(packet.tasks.size)
            packet.tasks.forEach {
                // Each slot is a presence flag, followed by the task name only when one is
                // present: ["a", null] writes size 2, true, "a", false.
                buffer.writeBoolean(it != null)
                if (it != null) buffer.writeUtf(it)
            }
        }

        override fun decode(buffer: FriendlyByteBuf): SetSlayerTasksMessage {
            val key = buffer.readUtf()
            val size = buffer.readInt()
            // Reading the same flags back keeps null slots in their positions, so slot indexes
            // match the server's.
            val tasks = Array(size) { if (buffer.readBoolean()) buffer.readUtf() else null }
            return SetSlayerTasksMessage(key, tasks)
        }

        override fun handleClient(packet: SetSlayerTasksMessage) {
            val player = Minecraft.getInstance().player ?: return
            player.rsmc.slayer.setTasks(packet.key, packet.tasks)
        }
    }
}
