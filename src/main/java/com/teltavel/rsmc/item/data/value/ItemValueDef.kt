package com.teltavel.rsmc.item.data.value

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.scripts.wrapped.WrappedValueProviderScript

/**
 * The value of the item the entry is named after: a script that values each stack, else a fixed
 * value, else the parent's.
 */
class ItemValueDef(val value: Int?, val script: ScriptDef?) : PluginDef<ValueProvider> {
    override fun process(name: String, parent: ValueProvider?, manager: PluginManager) {
        // Names missing from the item registry are skipped.
        val item = getItem(name) ?: return
        val provider = script?.let { manager.resolve(it, ::WrappedValueProviderScript) }?.let { ValueProvider(it::getValue) }
            ?: value?.let { fixed -> ValueProvider { fixed } }
            ?: parent
            ?: return
        ItemValues[item] = provider
    }
}
