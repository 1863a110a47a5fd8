package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf

/**
 * The local player killed one more monster of its slayer task; the client counts it down as the
 * server did.
 */
object UpdateCurrentSlayerTaskMessage : GenericPacketHandler<UpdateCurrentSlayerTaskMessage>() {
    override val messageClass = UpdateCurrentSlayerTaskMessage::class.java

    override fun encode(packet: UpdateCurrentSlayerTaskMessage, buffer: FriendlyByteBuf) {}

    override fun decode(buffer: FriendlyByteBuf) = this

    override fun handleClient(packet: UpdateCurrentSlayerTaskMessage) {
        val player = Minecraft.getInstance().player ?: return
        player.rsmc.slayer.updateCurrentTask(player)
    }
}
