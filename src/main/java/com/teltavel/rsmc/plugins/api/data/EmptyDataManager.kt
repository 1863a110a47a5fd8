package com.teltavel.rsmc.plugins.api.data

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import kotlin.reflect.KClass

/**
 * A data manager that keeps nothing: its definitions act on other managers' items.
 */
open class EmptyDataManager<T>(
    override val name: String,
    override val defType: KClass<out PluginDef<out PluginObject>>,
) : DataManager<T> {
    override fun getItem(name: String): T? = null

    override fun removeItem(name: String) {}

    override fun clear() {}
}
