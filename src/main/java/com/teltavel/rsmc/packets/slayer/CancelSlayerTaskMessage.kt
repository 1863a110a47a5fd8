/*
 * A client asks, with no payload, to drop its slayer assignment, and the server decides whether
 * that is allowed.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * Sent by the slayer menu to cancel the sender's assignment, which costs slayer points.
 */
object CancelSlayerTaskMessage : GenericPacketHandler<CancelSlayerTaskMessage>() {
    override val messageClass = CancelSlayerTaskMessage::class.java

    override fun encode(packet: CancelSlayerTaskMessage, buffer: FriendlyByteBuf) {}

    override fun decode(buffer: FriendlyByteBuf) = this

    override fun handleServer(packet: CancelSlayerTaskMessage, player: ServerPlayer?) {
        val slayer = player?.rsmc?.slayer ?: return
        // With no assignment, or when canCancelAssignment says no, the request is ignored and no
        // reply is sent.
        if (slayer.currentAssignment == null || !slayer.canCancelAssignment()) return
        slayer.cancelAssignment()
    }
}
