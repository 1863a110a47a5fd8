/*
 * A client asks for one skill's ranking, and the skill travels by name. The server answers through
 * OpenLeaderboard.send, scoring each online player by their total exp in that skill.
 */
package com.teltavel.rsmc.packets.leaderboard

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * Asks the server for the ranking of one skill, by total exp.
 */
class RequestSkillLeaderboard(val skill: SkillBase) {
    companion object : GenericPacketHandler<RequestSkillLeaderboard>() {
        override val messageClass = RequestSkillLeaderboard::class.java

        override fun encode(packet: RequestSkillLeaderboard, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.skill.name)
        }

        override fun decode(buffer: FriendlyByteBuf): RequestSkillLeaderboard {
            return RequestSkillLeaderboard(Skills[buffer.readUtf()]!!)
        }

        override fun handleServer(packet: RequestSkillLeaderboard, player: ServerPlayer?) {
            player ?: return
            // The skill's name also serves as the board name, which lets the client recognise it
            // and title the screen after that skill.
            OpenLeaderboard.send(player, packet.skill.name) { it.rsmc.skills[packet.skill].totalExperience }
        }
    }
}
