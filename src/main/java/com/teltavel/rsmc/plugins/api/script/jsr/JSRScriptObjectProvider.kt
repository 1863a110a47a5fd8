/*
 * Keeps JavaScript sources by entry name and evaluates one in a fresh Nashorn engine on every
 * module or script request. A module is the engine's global bindings, and a script is the engine
 * wrapped so its named functions can be called. Sources are dropped on clear and refilled through
 * accept.
 */
package com.teltavel.rsmc.plugins.api.script.jsr

import com.teltavel.rsmc.plugins.api.PluginEntry
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.ScriptProvider
import javax.script.Invocable
import javax.script.ScriptContext
import javax.script.ScriptEngine
import javax.script.ScriptException
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror

/**
 * Runs the plugin files with [extension] through Nashorn. Each script made from a file gets an
 * engine of its own, holding its `properties`, the shared properties, `console` and
 * `require(path, properties)` for modules.
 */
class JSRScriptObjectProvider(private val extension: String, private val manager: PluginManager) : ScriptProvider {
    private val factory = NashornScriptEngineFactory()
    /**
     * Keyed by PluginEntry.name, such as myPlugin/scripts/boss, so a later entry with the same
     * name replaces the earlier one.
     */
    private val sources = HashMap<String, String>()

    override fun clear() = sources.clear()

    override fun accept(source: PluginEntry): Boolean {
        if (source.extension != extension) return false
        sources[source.name] = source.text
        return true
    }

    /**
     * Each call evaluates the source anew, so two requires of one path give separate objects
     * holding every top-level variable and function.
     */
    override fun getModule(path: String, properties: Map<String, Any>): Any? =
        evaluate(path, properties)?.getBindings(ScriptContext.ENGINE_SCOPE)

    override fun <T : BaseScript> get(path: String, properties: Map<String, Any>, wrapper: (InvocableScript) -> T): T? =
        evaluate(path, properties)?.let { wrapper(JSRScript(it)) }

    private fun evaluate(path: String, properties: Map<String, Any>): ScriptEngine? {
        val source = sources[path] ?: return null
        val engine = factory.scriptEngine
        // Shared properties go in first, so a shared property named properties, console or
        // pluginManager is overwritten by the values below.
        manager.scope.properties.forEach { (key, value) -> engine.put(key, value) }
        engine.put("properties", properties)
        engine.put("console", manager.scope.console)
        engine.put("pluginManager", manager)
        return try {
            // Defined before the source runs so top-level code can call it; properties || null
            // turns an omitted argument into null.
            engine.eval("function require(path, properties) { return pluginManager.loadModule(path, properties || null); }")
            engine.eval(source)
            engine
        } catch (e: ScriptException) {
            manager.logger.error("Unable to run script $path", e)
            null
        }
    }

    private inner class JSRScript(private val engine: ScriptEngine) : InvocableScript {
        override fun contains(name: String) = (engine.get(name) as? ScriptObjectMirror)?.isFunction == true

        /**
         * An absent function, or one that fails, gives null.
         */
        override fun invoke(name: String, vararg args: Any?): Any? {
            if (name !in this) return null
            return try {
                (engine as Invocable).invokeFunction(name, *args)
            } catch (e: Exception) {
                manager.logger.error("Script function $name failed", e)
                null
            }
        }

        /**
         * Clearing the bindings removes every function, so later invoke calls return null.
         */
        override fun cleanup() = engine.getBindings(ScriptContext.ENGINE_SCOPE).clear()
    }
}
