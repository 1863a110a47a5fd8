package com.teltavel.rsmc.plugins.api.data

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import kotlin.reflect.KClass

/**
 * A data manager keyed by [K]. Items are told when they are added and removed, including when one
 * replaces another under the same key.
 */
abstract class KeyValueDataManager<K, V : PluginObject>(
    override val name: String,
    override val defType: KClass<out PluginDef<out PluginObject>>,
) : DataManager<V> {
    private val items = LinkedHashMap<K, V>()

    val keys: Set<K>
        get() = items.keys

    fun getAllItems(): Collection<V> = items.values

    val allItems: Collection<V>
        @JvmName("allItems") get() = getAllItems()

    operator fun get(key: K): V? = items[key]

    operator fun set(key: K, value: V) {
        items.put(key, value)?.onRemoved()
        value.onAdded()
    }

    fun remove(key: K) {
        items.remove(key)?.onRemoved()
    }

    /**
     * Names are the keys themselves; managers with other keys override both.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItem(name: String): V? = get(name as K)

    @Suppress("UNCHECKED_CAST")
    override fun removeItem(name: String) = remove(name as K)

    override fun clear() {
        items.values.forEach { it.onRemoved() }
        items.clear()
    }
}
