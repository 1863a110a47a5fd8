/*
 * Keeps a living entity's special attack state in step between server and clients. A client sends
 * this packet to ask for a new state for its own entity. The server checks it, stores the state
 * and, through toggle, broadcasts the same packet to every client. Each client then writes the
 * state onto its local copy of that entity. The enum is sent by name, so both sides must share the
 * same SpecialAttackState constants.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.hasCooldown
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor

class SetSpecialState(private val entityId: Int, val newValue : SpecialAttackState) {

    companion object : GenericPacketHandler<SetSpecialState>() {
        override val messageClass: Class<SetSpecialState>
            get() = SetSpecialState::class.java

        override fun encode(packet: SetSpecialState, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeUtf(packet.newValue.name)
        }

        override fun decode(buffer: FriendlyByteBuf): SetSpecialState {
            val entityId = buffer.readInt()
            val newValue = buffer.readUtf()
            return SetSpecialState(entityId, SpecialAttackState.valueOf(newValue))
        }

        override fun handleServer(packet: SetSpecialState, player: ServerPlayer?) {
            // Returns quietly if there is no sender, the id matches no entity in the sender's
            // level, or that entity is not a LivingEntity.
            val entity = player?.level?.getEntity(packet.entityId) as? LivingEntity ?: return
            // A player may change only their own state, not another entity's.
            if (entity != player) return
            // Activation is refused while the special attack is on cooldown
            if (entity.hasCooldown("special_attack") && packet.newValue == SpecialAttackState.ACTIVE) return
            return toggle(entity, packet.newValue)
        }

        override fun handleClient(packet: SetSpecialState) {
            // Does nothing if the client has no level loaded or the entity is not present or not
            // living there.
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            entity.rsmc.specialState = packet.newValue
        }

        /**
         * Sets the state on the server first, then echoes it to all clients; it can also be called
         * straight from server code without any request packet.
         */
        fun toggle(entity: LivingEntity, value: SpecialAttackState) {
            entity.rsmc.specialState = value
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetSpecialState(entity.id, value))
        }
    }
}
