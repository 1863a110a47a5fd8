package com.teltavel.rsmc.packets

import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent

/**
 * Base of every message: how it is written and read, and what each side does on receipt. A message
 * is handled on the side it arrives at, client-bound by handleClient, server-bound by handleServer
 * with the sending player.
 */
abstract class GenericPacketHandler<P : Any> {
    abstract val messageClass: Class<P>

    abstract fun encode(packet: P, buffer: FriendlyByteBuf)

    abstract fun decode(buffer: FriendlyByteBuf): P

    open fun handleClient(packet: P) {}

    open fun handleServer(packet: P, player: ServerPlayer?) {}

    fun consume(packet: P, context: Supplier<NetworkEvent.Context>) {
        val ctx = context.get()
        ctx.enqueueWork {
            if (ctx.direction == NetworkDirection.PLAY_TO_CLIENT || ctx.direction == NetworkDirection.LOGIN_TO_CLIENT) {
                handleClient(packet)
            } else {
                handleServer(packet, ctx.sender)
            }
        }
        ctx.packetHandled = true
    }
}
