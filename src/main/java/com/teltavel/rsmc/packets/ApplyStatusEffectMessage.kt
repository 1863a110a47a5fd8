/*
 * Sends one status effect instance for one entity to the client. encode writes the entity id and
 * then the instance, serialized into an NBT compound. decode reads both back in the same order,
 * and handleClient finds the entity in the client level and applies the effect to it.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.statuseffects.StatusEffectInstance
import com.teltavel.rsmc.statuseffects.StatusEffects

import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf

class ApplyStatusEffectMessage(val entityId: Int, val instance: StatusEffectInstance) {
    companion object : GenericPacketHandler<ApplyStatusEffectMessage>() {
        override val messageClass = ApplyStatusEffectMessage::class.java

        /**
         * The write order here, the int id and then the NBT compound, must match the read order in
         * decode.
         */
        override fun encode(packet: ApplyStatusEffectMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            val compound = CompoundTag()
            packet.instance.writeToNBT(compound)
            buffer.writeNbt(compound)
        }

        override fun decode(buffer: FriendlyByteBuf): ApplyStatusEffectMessage {
            val entityId = buffer.readInt()
            // The `!!` makes decoding throw a NullPointerException if the buffer holds no compound
            // where one is expected.
            val nbt = buffer.readNbt()!!
            val instance = StatusEffectInstance.readFromNBT(nbt)

            return ApplyStatusEffectMessage(
                entityId,
                instance
            )
        }

        override fun handleClient(packet: ApplyStatusEffectMessage) {
            // If no client level is loaded, the packet is dropped silently.
            val level = Minecraft.getInstance().level ?: return

            // If the id matches no entity in the client level, the effect is not applied and the
            // packet has no effect.
            val entity = level.getEntity(packet.entityId) ?: return
            StatusEffects.applyStatusEffectToEntity(packet.instance, entity)
        }
    }
}
