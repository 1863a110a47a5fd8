/*
 * Forwards a bus event to the script function the caller names, under the key event.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.scripts.EventHandlerScript
import net.minecraftforge.eventbus.api.Event

class WrappedEventHandlerScript(private val script: InvocableScript) : EventHandlerScript() {
    override fun onEvent(function: String, event: Event) {
        val args = getArgs(mapOf(
            "event" to event
        ))
        // The invoke result is ignored.
        script.invoke(function, args)
    }
}
