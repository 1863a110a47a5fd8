/*
 * Registers an operator-only "rsmcreload" command (permission level 3). It reloads the RSMC
 * plugins on the server, sends the refreshed plugin state to every connected client, and confirms
 * to the sender.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.TextComponent
import net.minecraftforge.network.PacketDistributor

object CommandReloadPlugins : RSMCCommand {

    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        val command = Commands.literal("rsmcreload")
            .requires { it.hasPermission(3) }
            .executes {
                reloadPlugins(it.source)
            }
        dispatcher.register(command)
    }

    /**
     * Load must run before getUpdatePacket so that the broadcast reflects the freshly loaded
     * plugins. The success message is not relayed to other admins. Returning 1 reports one success
     * to Brigadier.
     */
    private fun reloadPlugins(source: CommandSourceStack): Int {
        RSMCPlugins.load(source.server)
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), RSMCPlugins.getUpdatePacket())
        source.sendSuccess(TextComponent("RSMC plugins reloaded"), false)
        return 1
    }
}
