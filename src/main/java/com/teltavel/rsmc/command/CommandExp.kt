package com.teltavel.rsmc.command

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetExpMessage
import com.teltavel.rsmc.skill.Skills
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.PacketDistributor
import java.util.Locale

/**
 *  Allows experience to be added or updated for a specified player.
 */
object CommandExp : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        val cmd = Commands.m_82127_("rsmcexp")
            .requires { it.m_6761_(3) }
            .then(playerArg("player")
                .then(wordArg("skill")
                    .then(wordArg("action")
                        .then(doubleArg("exp")
                            .executes {
                                adjustExp(
                                    it.player("player"),
                                    it.string("skill").lowercase(Locale.getDefault()),
                                    it.string("action"),
                                    it.double("exp")
                                )
                            })
                    )
                )
            )
        dispatcher.register(cmd)
    }

    /**
     * Updates the experience for a target skill
     *
     * @param player who's experience we are effecting
     * @param skill the skill in question
     * @param action ADD or SET to determine if we should add the amount or overwrite it
     * @param exp amount of exp to add or set
     */
    private fun adjustExp(player: Player, skill: String, action: String, exp: Double): Int {
        // An unknown skill returns 0 before anything changes. The name is already lowercased.
        val skillBase = Skills[skill] ?: return 0
        val sk = player.getRsmc().skills.getSkill(skillBase)

        // The level is captured before the change, so onLevelChange fires only when the level
        // moves, up or down.
        val oldLevel = sk.currentLevel
        when {
            action.equals("set", true) -> sk.totalExperience = exp
            // Actions match case-insensitively. Any other action returns 0 with experience
            // untouched. A negative "add" lowers the total.
            action.equals("add", true) -> sk.totalExperience += exp
            else -> return 0
        }

        if (sk.currentLevel != oldLevel) {
            sk.onLevelChange(oldLevel, player)
        }

        // The new total is sent to the player after every change. The cast holds because the
        // player argument resolves to a ServerPlayer.
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player as ServerPlayer },
            SetExpMessage(skill, sk.totalExperience)
        )
        return 1
    }
}
