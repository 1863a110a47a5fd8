package com.teltavel.rsmc

import com.teltavel.rsmc.plugins.RSMCPlugins
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent

object PostSetup {

    /**
     * Once every mod is set up, naming RSMCPlugins runs its initializer: the builtin plugins add
     * their content to the data managers, which by now can see every registered item and the data
     * sets CommonSetup loaded.
     */
    @SubscribeEvent
    fun loadComplete(event: FMLLoadCompleteEvent) {
        RSMCPlugins
    }
}
