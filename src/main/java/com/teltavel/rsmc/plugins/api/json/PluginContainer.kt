/*
 * Carries one parsed plugin file together with its startup script references and shared
 * properties. loadDefinitions returns the container's own file first, followed by the definitions
 * that the resolved startup scripts supply.
 */
package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.WrappedStartupScript

class PluginContainer(private val pluginFileDef: PluginFileDef,
                      private val startupScripts: Array<ScriptDef>?,
                      private val sharedProperties: Map<String, Any>?) {

    fun loadSharedProperties(map: MutableMap<String, Any>) {
        map.putAll(sharedProperties ?: emptyMap())
    }

    fun loadDefinitions(manager: PluginManager): List<PluginFileDef> {
        val definitions = mutableListOf(pluginFileDef)

        val scripts = manager.resolve(startupScripts, ::WrappedStartupScript)
        scripts?.forEach {
            // Scripts whose getDefinitions returns null are skipped rather than ending the loop.
            definitions += it.getDefinitions(manager) ?: return@forEach
        }

        return definitions
    }

}
