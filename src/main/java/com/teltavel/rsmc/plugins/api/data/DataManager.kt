package com.teltavel.rsmc.plugins.api.data

import com.google.gson.JsonElement
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import kotlin.reflect.KClass

/**
 * Holds one kind of plugin content. [name] is the key of its entries in plugin data, each read as
 * a [defType].
 */
interface DataManager<T> {
    val name: String
    val defType: KClass<out PluginDef<out PluginObject>>

    fun getItem(name: String): T?

    fun removeItem(name: String)

    /**
     * Sees each raw entry after its definition ran; false removes the item.
     */
    fun process(name: String, json: JsonElement, manager: PluginManager): Boolean = true

    /**
     * Removes every item, ahead of a load.
     */
    fun clear()

    fun clearExtra() {}

    fun postLoad() {}
}
