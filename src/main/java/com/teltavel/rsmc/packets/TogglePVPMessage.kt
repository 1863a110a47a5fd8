/*
 * One class serves both directions. A client sends its choice, the server applies it to the sender
 * and broadcasts a new message, and each client's handleClient applies the flag to that entity.
 * The fields are written and read as id, then flag.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

/**
 * Sent by a client to set its own PvP flag; the server sets it on the sender and tells every
 * client.
 */
class TogglePVPMessage(val entityId: Int, val pvpFlag: Boolean) {
    companion object : GenericPacketHandler<TogglePVPMessage>() {
        override val messageClass = TogglePVPMessage::class.java

        override fun encode(packet: TogglePVPMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeBoolean(packet.pvpFlag)
        }

        override fun decode(buffer: FriendlyByteBuf): TogglePVPMessage {
            val entityId = buffer.readInt()
            val pvpFlag = buffer.readBoolean()
            return TogglePVPMessage(entityId, pvpFlag)
        }

        override fun handleServer(packet: TogglePVPMessage, player: ServerPlayer?) {
            // A null sender ends handling, and the server side does not use the id in the packet.
            player ?: return
            player.rsmc.pvpFlag = packet.pvpFlag
            // The rebuilt message carries the sender's real id and goes to every client, the
            // sender included.
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), TogglePVPMessage(player.id, packet.pvpFlag))
        }

        override fun handleClient(packet: TogglePVPMessage) {
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            entity.rsmc.pvpFlag = packet.pvpFlag
        }
    }
}
