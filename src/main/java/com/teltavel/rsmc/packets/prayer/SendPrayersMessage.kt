/*
 * Sends one entity's prayer state to the client as an int entity id and an NBT compound. Encode
 * writes the id and then the tag, decode reads them back in that same order, and handleClient
 * loads the tag into the prayer data of the matching living entity.
 */
package com.teltavel.rsmc.packets.prayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

class SendPrayersMessage constructor(private val id: Int, private val tag: CompoundTag) {

    companion object : GenericPacketHandler<SendPrayersMessage>() {
        override val messageClass = SendPrayersMessage::class.java

        override fun encode(packet: SendPrayersMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.id)
            buffer.m_130079_(packet.tag)
        }

        override fun decode(buffer: FriendlyByteBuf): SendPrayersMessage {
            val id = buffer.readInt()
            val tag = buffer.m_130260_()!!

            return SendPrayersMessage(id, tag)
        }

        override fun handleClient(packet: SendPrayersMessage) {
            val level = Minecraft.m_91087_().f_91073_
            // If there is no client level, no entity for the id, or an entity that is not living,
            // the packet is dropped without any change.
            val entity = level?.m_6815_(packet.id)

            (entity as? LivingEntity ?: return).rsmc.prayer.readFromNBT(packet.tag)
        }
    }
}
