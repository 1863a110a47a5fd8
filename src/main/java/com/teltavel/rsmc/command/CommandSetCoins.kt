/*
 * "rsmcgold <player> <action> <amount>" either sets the player's gold piece balance or adds to it,
 * never letting it drop below zero. The new balance is then sent to that player's client. Any
 * action other than set or add changes nothing and reports failure.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.PacketDistributor
import kotlin.math.max

object CommandSetCoins : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.literal("rsmcgold")
                .requires { it.hasPermission(3) }
                .then(
                    playerArg("player")
                        .then(
                            wordArg("action")
                                .then(
                                    intArg("amount")
                                        .executes { setCoins(it.player("player"), it.string("action").lowercase(), it.int("amount")) }
                                )
                        )
                )
        )
    }

    /**
     * Actions are matched case-insensitively. Worked examples: with a balance of 30, "add -50"
     * gives max(-20, 0) = 0, "add 15" gives 45, and "set -5" gives 0.
     */
    private fun setCoins(player: Player, action: String, amount: Int): Int {
        var newBalance = 0
        if (action.equals("set", true)) {
            newBalance = max(amount, 0)
        } else if (action.equals("add", true)) {
            newBalance = max(player.rsmc.goldPieces + amount, 0)
        } else {
            // An unknown action returns 0 before the balance is touched or any packet is sent.
            return 0
        }
        // The packet carries newBalance, the same value just stored, so the client display matches
        // the server.
        player.rsmc.goldPieces = newBalance
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player as ServerPlayer }, SetPlayerCoinsMessage(newBalance))
        return 1
    }
}
