/*
 * Builds leaderboards on the server and shows them on the client. The request packets call send
 * with a board name and a scoring function. send ranks the online players and sends this packet to
 * the asker alone, with each score already turned into text. On the client, the board name picks
 * the title, and each row becomes an element whose tooltip is the score. The new screen is given a
 * skills screen to return to.
 */
package com.teltavel.rsmc.packets.leaderboard

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.screen.skills.leaderboard.LeaderboardElement
import com.teltavel.rsmc.screen.skills.leaderboard.ScreenLeaderboard
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.Skills
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.PacketDistributor

/**
 * A ranking, best first, opened on the client as the leaderboard screen. board is a skill name or
 * "total.<type>", from which the client makes the title.
 */
class OpenLeaderboard(val board: String, val rows: List<Row>) {
    /**
     * score is display text, not a number, so the client keeps the order and text exactly as
     * received.
     */
    class Row(val uuid: UUID, val name: String, val score: String)

    companion object : GenericPacketHandler<OpenLeaderboard>() {
        override val messageClass = OpenLeaderboard::class.java

        override fun encode(packet: OpenLeaderboard, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.board)
            buffer.writeInt(packet.rows.size)
            packet.rows.forEach {
                buffer.writeUUID(it.uuid)
                buffer.writeUtf(it.name)
                buffer.writeUtf(it.score)
            }
        }

        override fun decode(buffer: FriendlyByteBuf): OpenLeaderboard {
            val board = buffer.readUtf()
            val size = buffer.readInt()
            // Rows are read in the order they were written, which keeps the ranking that send
            // produced.
            val rows = (0 until size).map { Row(buffer.readUUID(), buffer.readUtf(), buffer.readUtf()) }
            return OpenLeaderboard(board, rows)
        }

        override fun handleClient(packet: OpenLeaderboard) {
            val minecraft = Minecraft.getInstance()
            val player = minecraft.player ?: return
            // A board that is a skill name gets the skill title with that skill's display name.
            // Any other board, such as total.level, uses its own key, gui.leaderboard.total.level.
            val title = Skills[packet.board]?.let { TranslatableComponent("gui.leaderboard.skill", it.displayName) }
                ?: TranslatableComponent("gui.leaderboard.${packet.board}")
            val elements = packet.rows.map {
                LeaderboardElement(it.uuid, TextComponent(it.name), Tooltip(listOf(TooltipTextComponent(TextComponent(it.score)))))
            }
            // Closing the leaderboard goes back to the skills screen it was asked from.
            val skillsScreen = minecraft.screen as? ScreenSkills ?: ScreenSkills(player)
            minecraft.setScreen(ScreenLeaderboard(title, elements, skillsScreen))
        }

        /**
         * Ranks the players on the server by score, highest first, and sends the ranking to the
         * player who asked.
         */
        fun send(player: ServerPlayer, board: String, score: (ServerPlayer) -> Double) {
            // Only players in the server's levels are ranked, that is, those online. Equal scores
            // keep the order they were found in. Each score is rounded to a whole number with
            // grouping, so 1234567.6 shows as 1,234,568 under an English locale.
            val rows = player.server.allLevels
                .flatMap { it.players() }
                .filterIsInstance<ServerPlayer>()
                .map { it to score(it) }
                .sortedByDescending { it.second }
                .map { (target, value) -> Row(target.uuid, target.gameProfile.name, "%,.0f".format(value)) }
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, OpenLeaderboard(board, rows))
        }
    }
}
