/*
 * Client-bound message of a skill name and a total exp for the local player only, so no entity id
 * travels.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf

/**
 * Sets the total exp of a skill of the local player, as the server set it.
 */
class SetExpMessage(val skillName: String, val totalExperience: Double) {
    companion object : GenericPacketHandler<SetExpMessage>() {
        override val messageClass = SetExpMessage::class.java

        override fun encode(packet: SetExpMessage, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.skillName)
            buffer.writeDouble(packet.totalExperience)
        }

        override fun decode(buffer: FriendlyByteBuf): SetExpMessage {
            val skillName = buffer.readUtf()
            val totalExperience = buffer.readDouble()
            return SetExpMessage(skillName, totalExperience)
        }

        override fun handleClient(packet: SetExpMessage) {
            val player = Minecraft.getInstance().player ?: return
            // The skill is looked up by name in the player's own skills, and an unknown name drops
            // the message.
            val skill = player.rsmc.skills[packet.skillName] ?: return
            val oldLevel = skill.currentLevel
            skill.totalExperience = packet.totalExperience
            // The level is read before and after the total is set, and onLevelChange gets the old
            // level only if the two differ; for example, a new total that stays at level 10 fires
            // nothing.
            if (skill.currentLevel != oldLevel) {
                skill.onLevelChange(oldLevel, player)
            }
        }
    }
}
