/*
 * Passes plugin sources and script definitions to an ordered list of providers, and turns
 * definitions into wrapped script objects.
 */
package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.PluginEntry
import com.teltavel.rsmc.plugins.api.json.ScriptDef

class ScriptManager(private val providers: List<ScriptProvider>) {

    fun addSource(source: PluginEntry) {
        // Providers are tried in order and the first that accepts the source stops the search; a
        // source that no provider accepts is dropped without notice.
        providers.any { it.accept(source) }
    }

    fun clear() = providers.forEach(ScriptProvider::clear)

    fun <T : BaseScript> resolve(
        scripts: Array<ScriptDef>?,
        wrapper: (InvocableScript) -> T
    ): List<T>? = scripts?.mapNotNull { it.getScript(providers, wrapper) }

    fun <T : BaseScript> resolve(
        scripts: Map<String, ScriptDef?>?,
        wrapper: (InvocableScript) -> T
    ): Map<String, T>? = scripts?.mapNotNull { (key, def) ->
        val script = def?.getScript(providers, wrapper) ?: return@mapNotNull null
        key to script
    }?.toMap()

    fun <T : BaseScript> resolve(script: ScriptDef?, wrapper: (InvocableScript) -> T): T? = script?.getScript(providers, wrapper)

    /**
     * Null properties become an empty map; the first provider to return a non-null module wins,
     * otherwise the result is null.
     */
    fun loadModule(path: String, properties: Map<String, Any>?) = providers.firstNotNullOfOrNull { it.getModule(path, properties ?: mapOf()) }
}
