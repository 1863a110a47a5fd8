/*
 * Reads each plugin entry as data when its extension matches a config type and as a script source
 * otherwise. It then rebuilds every data manager from built-in content and the parsed definitions.
 * Script lookups go straight to the ScriptManager.
 */
package com.teltavel.rsmc.plugins.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.loadBuiltins
import com.teltavel.rsmc.plugins.api.json.PluginContainer
import com.teltavel.rsmc.plugins.api.json.PluginContainerDeserializer
import com.teltavel.rsmc.plugins.api.json.PluginFileDef
import com.teltavel.rsmc.plugins.api.json.PluginFileDefDeserializer
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.ScriptManager
import com.teltavel.rsmc.plugins.api.script.ScriptProvider
import org.apache.logging.log4j.Logger

/**
 * Loads plugins into the data managers, which are filled in list order, so a manager can use the
 * items of those before it.
 */
class PluginManager(
    val pluginFileOptions: PluginFileOptions,
    val scope: SharedObjectScope,
    val logger: Logger,
    private val dataManagers: List<DataManager<*>>,
    scriptProviders: (PluginManager) -> List<ScriptProvider>,
) {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(PluginFileDef::class.java, PluginFileDefDeserializer(logger, dataManagers))
        .registerTypeAdapter(PluginContainer::class.java, PluginContainerDeserializer(logger, dataManagers))
        .create()

    /**
     * Providers receive this manager before scriptManager is assigned, so they may keep it but
     * must not call resolve or loadModule from their constructors.
     */
    private val scriptManager = ScriptManager(scriptProviders(this))

    /**
     * Replaces everything loaded before with the built-in content and [plugins], in their order.
     */
    @Suppress("UNCHECKED_CAST")
    fun load(plugins: List<Plugin>) {
        // Both are emptied first so that scripts and shared values of plugins dropped since the
        // last load do not linger.
        scriptManager.clear()
        scope.properties.clear()

        val containers = mutableListOf<PluginContainer>()
        for (entry in plugins.flatMap { it.entries }) {
            // An entry whose extension matches no config type, including one with no extension, is
            // treated as a script source.
            val type = pluginFileOptions.configTypes.firstOrNull { it.extension == entry.extension }
            if (type == null) {
                scriptManager.addSource(entry)
                continue
            }
            try {
                val json = entry.bytes.inputStream().reader().use(type.parse)
                containers += gson.fromJson(json, PluginContainer::class.java)
            } catch (e: Exception) {
                // A file that fails to parse or deserialize is logged under a name such as
                // myPlugin/data/mobs.json and skipped, while the other files still load.
                logger.error("Unable to read ${entry.name}.${entry.extension}", e)
            }
        }

        containers.forEach { it.loadSharedProperties(scope.properties) }
        // Definitions are built once, after all shared properties are in place, and offered to
        // every manager.
        val definitions = containers.flatMap { it.loadDefinitions(this) }

        for (dataManager in dataManagers) {
            // Managers later in the list are not cleared yet, so while one loads, those after it
            // still hold the items of the previous load.
            dataManager.clear()
            dataManager.clearExtra()
            dataManager.loadBuiltins()
            definitions.forEach { it.load(this, dataManager as DataManager<out PluginObject>) }
            dataManager.postLoad()
        }
    }

    fun <T : BaseScript> resolve(scripts: Array<ScriptDef>?, wrapper: (InvocableScript) -> T): List<T>? =
        scriptManager.resolve(scripts, wrapper)

    fun <T : BaseScript> resolve(scripts: Map<String, ScriptDef?>?, wrapper: (InvocableScript) -> T): Map<String, T>? =
        scriptManager.resolve(scripts, wrapper)

    fun <T : BaseScript> resolve(script: ScriptDef?, wrapper: (InvocableScript) -> T): T? =
        scriptManager.resolve(script, wrapper)

    fun loadModule(path: String, properties: Map<String, Any>?) = scriptManager.loadModule(path, properties)
}
