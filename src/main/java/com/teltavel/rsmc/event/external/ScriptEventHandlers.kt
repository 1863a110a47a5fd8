/*
 * Passes each game event to the scripts registered for its simple class name; handlers are built
 * from plugin definitions that may inherit from a parent.
 */
package com.teltavel.rsmc.event.external

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripts.EventHandlerScript
import com.teltavel.rsmc.scripts.wrapped.WrappedEventHandlerScript
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Script handlers of game events. Each maps the simple class names of the events it handles, such
 * as "LivingDeathEvent" or "BreakEvent", to the script function that gets them.
 */
object ScriptEventHandlers : KeyValueDataManager<String, ScriptEventHandlers.Handler>("eventHandlers", Handler.Def::class) {

    @SubscribeEvent
    fun onEvent(event: Event) {
        // Only the simple name is matched, so a nested event such as BreakEvent goes by its own
        // name, and same-named classes in different packages share handlers.
        val type = event.javaClass.simpleName
        // Iterates a copy, so handlers changed during dispatch don't break the loop.
        for (handler in getAllItems().toList()) {
            handler.events[type]?.let { handler.script.onEvent(it, event) }
        }
    }

    class Handler(val events: Map<String, String>, val script: EventHandlerScript) : PluginObject {
        class Def(val events: Map<String, String>?, val script: ScriptDef?) : PluginDef<Handler> {
            override fun process(name: String, parent: Handler?, manager: PluginManager) {
                // Without its own or a parent's script, no handler is registered; events fall back
                // to the parent's, then to none.
                val script = manager.resolve(script, ::WrappedEventHandlerScript) ?: parent?.script ?: return
                ScriptEventHandlers[name] = Handler(events ?: parent?.events ?: emptyMap(), script)
            }
        }
    }
}
