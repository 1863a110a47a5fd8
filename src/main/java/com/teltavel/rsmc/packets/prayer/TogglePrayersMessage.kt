/*
 * Lets a client turn its own prayers on or off on the server. The flag and the entity id are
 * encoded in that order. handleServer applies the flag, writes the whole prayer state to NBT and
 * sends it to every client as a SendPrayersMessage, so each client gets the server's state for
 * that entity.
 */
package com.teltavel.rsmc.packets.prayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

class TogglePrayersMessage(private val active: Boolean, private val id: Int) {

    companion object : GenericPacketHandler<TogglePrayersMessage>() {
        override val messageClass = TogglePrayersMessage::class.java

        override fun encode(packet: TogglePrayersMessage, buffer: FriendlyByteBuf) {
            buffer.writeBoolean(packet.active)
            buffer.writeInt(packet.id)
        }

        override fun decode(buffer: FriendlyByteBuf): TogglePrayersMessage {
            val active = buffer.readBoolean()
            val id = buffer.readInt()

            return TogglePrayersMessage(active, id)
        }

        override fun handleServer(packet: TogglePrayersMessage, player: ServerPlayer?) {
            player ?: return
            val entity = player.f_19853_.m_6815_(packet.id)
            // Only the sender can toggle its own prayers; an id that resolves to any other entity
            // is ignored.
            if (entity !== player) return
            val livingEntity = entity as? LivingEntity ?: return

            val prayer = livingEntity.rsmc.prayer

            prayer.active = packet.active

            val tag = CompoundTag()
            prayer.writeToNBT(tag)

            // ALL reaches every connected player, not only the one who sent the toggle.
            RSMCPacketHandler.send(
                PacketDistributor.ALL.noArg(),
                SendPrayersMessage(packet.id, tag)
            )
        }
    }
}
