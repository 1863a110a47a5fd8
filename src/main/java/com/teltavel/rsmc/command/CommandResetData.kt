/*
 * "rsmcreset <player>" replaces the target player's RSMC data with a fresh record. The record is
 * built around a random mob variant for the player entity type, then synced to that player's
 * client.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.RSMCPlayerDataMessage
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.PacketDistributor

object CommandResetData : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.literal("rsmcreset")
                .requires { it.hasPermission(3) }
                .then(
                    playerArg("player")
                        .executes { resetData(it.player("player")) }
                )
        )
    }

    /**
     * The variant is drawn with the player's own random source. The same RSMCData instance is
     * stored on the player and put into the packet, so server and client start from identical
     * values.
     */
    private fun resetData(player: Player): Int {
        val rsmcData = RSMCData(MobVariants.getRandomVariant(EntityType.PLAYER, player.random))
        player.setPlayerRSMC(rsmcData)

        // The packet goes only to the target player and is keyed by entity id, so the client can
        // attach the data to the right entity.
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player as ServerPlayer },
            RSMCPlayerDataMessage(player.id, rsmcData)
        )
        return 1
    }
}
