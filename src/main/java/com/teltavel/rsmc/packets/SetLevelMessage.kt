/*
 * Client-bound message of a skill name and a level for Minecraft's local player, who needs no id
 * on the wire.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf

/**
 * Sets a skill level of the local player, as the server set it.
 */
class SetLevelMessage(val skillName: String, val level: Int) {
    companion object : GenericPacketHandler<SetLevelMessage>() {
        override val messageClass = SetLevelMessage::class.java

        override fun encode(packet: SetLevelMessage, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.skillName)
            buffer.writeInt(packet.level)
        }

        override fun decode(buffer: FriendlyByteBuf): SetLevelMessage {
            val skillName = buffer.readUtf()
            val level = buffer.readInt()
            return SetLevelMessage(skillName, level)
        }

        override fun handleClient(packet: SetLevelMessage) {
            val player = Minecraft.getInstance().player ?: return
            // A name missing from the player's skills ends handling.
            val skill = player.rsmc.skills[packet.skillName] ?: return
            val oldLevel = skill.currentLevel
            skill.currentLevel = packet.level
            // onLevelChange runs on every message, even when the level is unchanged; setting 5
            // over 5 still calls it with old level 5.
            skill.onLevelChange(oldLevel, player)
        }
    }
}
