package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.command.RSMCCommands
import com.teltavel.rsmc.plugins.RSMCPlugins
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.server.ServerStartingEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object ServerEventHandler {

    @SubscribeEvent
    fun registerCommands(event: RegisterCommandsEvent) {
        RSMCCommands.register(event.dispatcher)
    }

    /**
     * Plugins are read from the server and world folders before any player joins, so the login
     * handler can send them.
     */
    @SubscribeEvent
    fun serverStarting(event: ServerStartingEvent) {
        RSMCPlugins.load(event.server)
    }
}
