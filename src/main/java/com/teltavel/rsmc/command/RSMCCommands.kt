/*
 * Holds the mod's command objects in one list and registers each of them with a Brigadier
 * dispatcher, in insertion order.
 */
package com.teltavel.rsmc.command

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack

object RSMCCommands {

    /**
     * A command object that is not added here is never registered with the dispatcher.
     */
    private val commands = mutableListOf<RSMCCommand>()
    init {
        commands.add(CommandTrimItem)
        commands.add(CommandCharmItem)
        commands.add(CommandSetLevel)
        commands.add(CommandExp)
        commands.add(CommandReloadPlugins)
        commands.add(CommandItemExchange)
        commands.add(CommandSetCoins)
        commands.add(CommandTransferCoins)
        commands.add(CommandResetData)
    }

    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        commands.forEach { it.register(dispatcher) }
    }
}
