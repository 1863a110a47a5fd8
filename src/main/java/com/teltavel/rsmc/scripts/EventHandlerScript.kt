/*
 * Base script receiving a Forge event with a function name string; the default does nothing.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraftforge.eventbus.api.Event

open class EventHandlerScript : BaseScript() {
    open fun onEvent(function : String, event : Event) {}
}
