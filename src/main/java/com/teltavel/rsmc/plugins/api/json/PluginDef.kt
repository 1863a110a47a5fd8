package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject

/**
 * One entry of plugin data. [process] builds the item [name] on top of [parent], if there is one,
 * and puts it into its data manager.
 */
interface PluginDef<T : PluginObject> {
    fun process(name: String, parent: T?, manager: PluginManager)
}
