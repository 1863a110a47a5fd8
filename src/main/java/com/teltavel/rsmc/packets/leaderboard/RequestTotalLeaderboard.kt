/*
 * A client asks for a ranking summed over all of each player's skills. The type travels as an
 * enum, and the server answers through OpenLeaderboard.send.
 */
package com.teltavel.rsmc.packets.leaderboard

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.util.Leaderboards
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * Asks the server for the ranking by total level or total exp over all skills.
 */
class RequestTotalLeaderboard(val type: Leaderboards.Type) {
    companion object : GenericPacketHandler<RequestTotalLeaderboard>() {
        override val messageClass = RequestTotalLeaderboard::class.java

        override fun encode(packet: RequestTotalLeaderboard, buffer: FriendlyByteBuf) {
            buffer.writeEnum(packet.type)
        }

        override fun decode(buffer: FriendlyByteBuf): RequestTotalLeaderboard {
            return RequestTotalLeaderboard(buffer.readEnum(Leaderboards.Type::class.java))
        }

        override fun handleServer(packet: RequestTotalLeaderboard, player: ServerPlayer?) {
            player ?: return
            // Only LEVEL sums levels, converted to Double; every other type sums total exp.
            val levels = packet.type == Leaderboards.Type.LEVEL
            // The board name is "total." plus the lower-cased type name, for example total.level.
            // This matches no skill on the client, so it becomes a translation key there.
            OpenLeaderboard.send(player, "total.${packet.type.name.lowercase()}") { target ->
                val skills = target.rsmc.skills
                if (levels) skills.sumOf { it.currentLevel }.toDouble() else skills.sumOf { it.totalExperience }
            }
        }
    }
}
