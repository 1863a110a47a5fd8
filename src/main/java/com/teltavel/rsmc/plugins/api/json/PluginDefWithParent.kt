/*
 * Pairs a deserialized plugin definition with an optional parent name, and applies it with the
 * parent item fetched from the data manager.
 */
package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager

class PluginDefWithParent(private val parent: String?,
                          private val def: PluginDef<PluginObject>) {

    fun process(name: String, manager: PluginManager, dataManager: DataManager<out PluginObject>) {
        try {
            // Without an explicit parent, the entry's own name is used as the lookup key.
            val parent = parent ?: name
            val parentObj = dataManager.getItem(parent)
            def.process(name, parentObj, manager)
        } catch (e: Throwable) {
            LOGGER.error("Caught error processing a plugin entry named $name", e)
            LOGGER.error(def.toString())
        }
    }
}
