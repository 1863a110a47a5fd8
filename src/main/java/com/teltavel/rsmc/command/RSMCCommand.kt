package com.teltavel.rsmc.command

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack

/**
 * One of the mod's commands; RSMCCommands registers each on the server's dispatcher.
 */
interface RSMCCommand {
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>)
}
