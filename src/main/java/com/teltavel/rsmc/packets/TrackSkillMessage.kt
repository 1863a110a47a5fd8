/*
 * Server-bound message carrying only a skill name. handleServer resolves the name through Skills
 * and calls toggleTracked on the sender's skills.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * Toggles whether the sender tracks a skill, as the skills screen already did on the client.
 */
class TrackSkillMessage(val skillName: String) {
    companion object : GenericPacketHandler<TrackSkillMessage>() {
        override val messageClass = TrackSkillMessage::class.java

        override fun encode(packet: TrackSkillMessage, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.skillName)
        }

        override fun decode(buffer: FriendlyByteBuf): TrackSkillMessage {
            return TrackSkillMessage(buffer.readUtf())
        }

        override fun handleServer(packet: TrackSkillMessage, player: ServerPlayer?) {
            player ?: return
            // An unknown skill name drops the message.
            val skill = Skills[packet.skillName] ?: return
            // Each message flips the tracked state, so two messages for the same skill cancel out.
            player.rsmc.skills.toggleTracked(skill)
        }
    }
}
