/*
 * Copies the local player's slayer assignment from server to client. encode saves it into an NBT
 * compound, decode rebuilds it through SlayerAssignment.readFromNBT, and the client stores the
 * result on its slayer data.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf

/**
 * The local player's current slayer assignment, or null for none.
 */
class SetSlayerAssignmentMessage(val assignment: SlayerAssignment?) {
    companion object : GenericPacketHandler<SetSlayerAssignmentMessage>() {
        override val messageClass = SetSlayerAssignmentMessage::class.java

        /**
         * Written as the compound SlayerManager saves it to: empty for no assignment.
         */
        override fun encode(packet: SetSlayerAssignmentMessage, buffer: FriendlyByteBuf) {
            // A compound is written even when there is no assignment, so decode always has one to
            // read.
            val tag = CompoundTag()
            packet.assignment?.writeToNBT(tag)
            buffer.writeNbt(tag)
        }

        override fun decode(buffer: FriendlyByteBuf): SetSlayerAssignmentMessage {
            return SetSlayerAssignmentMessage(SlayerAssignment.readFromNBT(buffer.readNbt()!!))
        }

        override fun handleClient(packet: SetSlayerAssignmentMessage) {
            val player = Minecraft.getInstance().player ?: return
            // A null assignment here clears the client's current assignment.
            player.rsmc.slayer.currentAssignment = packet.assignment
        }
    }
}
