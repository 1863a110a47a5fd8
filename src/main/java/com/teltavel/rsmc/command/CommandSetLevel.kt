/*
 * "rsmclevel <player> <skill> <level>" looks up a skill by its lowercased name and writes the
 * level directly into the player's copy of that skill. It then lets the skill react to the change
 * and sends the new level to that player's client.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetLevelMessage
import com.teltavel.rsmc.skill.Skills
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.PacketDistributor

object CommandSetLevel : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.literal("rsmclevel")
                .requires { it.hasPermission(3) }
                .then(
                    playerArg("player")
                        .then(
                            wordArg("skill")
                                .then(
                                    intArg("level")
                                        .executes { setLevel(it.player("player"), it.string("skill").lowercase(), it.int("level")) }
                                )
                        )
                )
        )
    }

    /**
     * An unknown skill name returns 0 before anything is modified. The level is stored exactly as
     * given, with no clamping in this method.
     */
    private fun setLevel(player: Player, skillName: String, level: Int): Int {
        val skillBase = Skills.get(skillName) ?: return 0
        val skill = player.rsmc.skills.getSkill(skillBase)
        // The old level is captured before the write, so onLevelChange receives the previous value
        // while currentLevel already holds the new one.
        val oldLevel = skill.currentLevel
        skill.currentLevel = level
        skill.onLevelChange(oldLevel, player)
        // The packet uses the lowercased name that matched the lookup and the raw level argument.
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player as ServerPlayer }, SetLevelMessage(skillName, level))
        return 1
    }
}
