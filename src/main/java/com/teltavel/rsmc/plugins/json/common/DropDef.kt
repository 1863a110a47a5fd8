package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.provider.ItemDropProvider
import com.teltavel.rsmc.droptable.provider.ItemsDropProvider
import com.teltavel.rsmc.droptable.provider.NothingDropProvider
import com.teltavel.rsmc.droptable.provider.ScriptDropProvider
import com.teltavel.rsmc.droptable.provider.TableDropProvider
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripts.wrapped.WrappedDropProviderScript
import com.teltavel.rsmc.scripts.wrapped.WrappedDropScript
import com.teltavel.rsmc.util.WeightedObject

/**
 * One drop: an item, a list of drops that come together, a drop table by name or a drop provider
 * script, else nothing. It comes [min] to [max] times, when all its [scripts] allow it, with the
 * [weight] of its pick in a table.
 */
class DropDef(
    val item: String?,
    val items: Array<DropDef>?,
    val table: String?,
    val script: ScriptDef?,
    val min: Int?,
    val max: Int?,
    val weight: Float?,
    val scripts: Array<ScriptDef>?,
) {
    /**
     * Null when the item is unknown or the provider script cannot be resolved.
     */
    fun getDropTableDrop(manager: PluginManager): Drop? {
        val provider = when {
            item != null -> ItemDropProvider(ItemStackDef(item, null).itemStack.takeUnless { it.m_41619_() } ?: return null)
            items != null -> ItemsDropProvider(items.mapNotNull { it.getDropTableDrop(manager) })
            table != null -> TableDropProvider(table)
            script != null -> ScriptDropProvider(manager.resolve(script, ::WrappedDropProviderScript) ?: return null)
            else -> NothingDropProvider
        }
        val min = min ?: 1
        return Drop(provider, min, max ?: min, manager.resolve(scripts, ::WrappedDropScript) ?: emptyList())
    }

    fun getWeightedDrop(manager: PluginManager): WeightedObject<Drop>? =
        getDropTableDrop(manager)?.let { WeightedObject(it, weight ?: 1f) }
}
