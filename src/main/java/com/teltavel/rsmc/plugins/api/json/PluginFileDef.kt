/*
 * Applies one data manager's section of a plugin file, found by the manager's name: first as typed
 * definitions, then as raw JSON.
 */
package com.teltavel.rsmc.plugins.api.json

import com.google.gson.JsonElement
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager

class PluginFileDef(private val managedMaps: Map<String, Map<String, PluginDefWithParent?>>,
                    private val unmanagedMaps: HashMap<String, Map<String, JsonElement>>) {

    fun load(manager: PluginManager, dataManager: DataManager<out PluginObject>) {
        val valueMap = managedMaps[dataManager.name]
        // A null definition removes the item rather than processing it.
        valueMap?.forEach { (name, def) ->
            def?.process(name, manager, dataManager) ?: dataManager.removeItem(name)
        }

        val jsonMap = unmanagedMaps[dataManager.name]
        // Items whose raw processing returns false are removed.
        jsonMap?.forEach { (name, json) ->
            if (!dataManager.process(name, json, manager))
                dataManager.removeItem(name)
        }
    }
}
