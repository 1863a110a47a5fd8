package com.teltavel.rsmc.packets.leaderboard

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.screen.skills.leaderboard.LeaderboardElement
import com.teltavel.rsmc.screen.skills.leaderboard.ScreenLeaderboard
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

/**
 * A ranking, best first, opened on the client as the leaderboard screen.
 */
class OpenLeaderboard(val title: Component, val rows: List<Row>) {
    class Row(val uuid: UUID, val name: Component, val score: String)

    companion object : GenericPacketHandler<OpenLeaderboard>() {
        override val messageClass = OpenLeaderboard::class.java

        override fun encode(packet: OpenLeaderboard, buffer: FriendlyByteBuf) {
            buffer.writeComponent(packet.title)
            buffer.writeInt(packet.rows.size)
            packet.rows.forEach {
                buffer.writeUUID(it.uuid)
                buffer.writeComponent(it.name)
                buffer.writeUtf(it.score)
            }
        }

        override fun decode(buffer: FriendlyByteBuf): OpenLeaderboard {
            val title = buffer.readComponent()
            val size = buffer.readInt()
            val rows = (0 until size).map { Row(buffer.readUUID(), buffer.readComponent(), buffer.readUtf()) }
            return OpenLeaderboard(title, rows)
        }

        override fun handleClient(packet: OpenLeaderboard) {
            val minecraft = Minecraft.getInstance()
            val player = minecraft.player ?: return
            // Closing the leaderboard goes back to the skills screen it was asked from.
            val skillsScreen = minecraft.screen as? ScreenSkills ?: ScreenSkills(player)
            val elements = packet.rows.map {
                LeaderboardElement(it.uuid, it.name, Tooltip(listOf(TooltipTextComponent(TextComponent(it.score)))))
            }
            minecraft.setScreen(ScreenLeaderboard(packet.title, elements, skillsScreen))
        }

        /**
         * Ranks the players on the server by score, highest first, and sends the ranking to the
         * player who asked.
         */
        fun send(player: ServerPlayer, title: Component, score: (ServerPlayer) -> Double, format: (Double) -> String) {
            val rows = player.server.playerList.players
                .map { it to score(it) }
                .sortedByDescending { it.second }
                .map { (it, value) -> Row(it.uuid, it.displayName, format(value)) }
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, OpenLeaderboard(title, rows))
        }
    }
}
