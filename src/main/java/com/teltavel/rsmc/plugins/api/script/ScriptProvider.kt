/*
 * Interface for a source of scripts: it accepts plugin entries, then serves modules and wrapped
 * scripts by path and property map; clear does nothing unless overridden.
 */
package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.PluginEntry

interface ScriptProvider {

    fun clear() {}

    fun accept(source: PluginEntry): Boolean

    fun getModule(
        path: String,
        properties: Map<String, Any>,
    ): Any?

    operator fun <T : BaseScript> get(
        path: String,
        properties: Map<String, Any>,
        wrapper: (InvocableScript) -> T,
    ): T?
}
