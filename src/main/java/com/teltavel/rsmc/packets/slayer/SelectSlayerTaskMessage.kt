/*
 * Handles a client's choice of one offered slayer task. The packet carries a gem kit key and a
 * slot index. The server reads the task name at that index from the player's available tasks for
 * the key and sets that slot to null. It then builds an assignment from the kit's gem data and the
 * task's kill count, stores it as the current assignment, and sends it back only to that player.
 */
package com.teltavel.rsmc.packets.slayer

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

class SelectSlayerTaskMessage(private val key: String, private val index: Int) {

    companion object : GenericPacketHandler<SelectSlayerTaskMessage>() {
        override val messageClass = SelectSlayerTaskMessage::class.java

        override fun encode(packet: SelectSlayerTaskMessage, buffer: FriendlyByteBuf) {
            buffer.m_130070_(packet.key)
            buffer.writeInt(packet.index)
        }

        override fun decode(buffer: FriendlyByteBuf): SelectSlayerTaskMessage {
            val key = buffer.m_130277_()
            val index = buffer.readInt()
            return SelectSlayerTaskMessage(key, index)
        }

        override fun handleServer(packet: SelectSlayerTaskMessage, player: ServerPlayer?) {
            player ?: return
            val slayer = player.rsmc.slayer ?: return

            val availableTasks = slayer.getAvailableTasks(packet.key)

            val taskName = availableTasks[packet.index]
            availableTasks[packet.index] = null

            // A null entry at the index stops the handler before any kit or task lookup, so no
            // assignment is made.
            taskName ?: return
            val kit = ItemLibrary.gemKits[packet.key] ?: return
            val gemData = kit.slayerGemData ?: return

            val assignment = SlayerTasks.get(taskName)?.let {
                gemData.generateAssignment(taskName, it.killCount, player.m_21187_())
            } ?: return

            slayer.currentAssignment = assignment

            // PLAYER.with sends the new assignment only to the player who chose it.
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, SetSlayerAssignmentMessage(assignment))
        }
    }
}
