/*
 * Maps items by key in a hash map: a duplicate key replaces the earlier item, and get throws for
 * any unknown key.
 */
package com.teltavel.rsmc.container.bank

class KeyValueSingleton<T: ObjectKey>(vararg items: T) {
    private val itemMap = hashMapOf<String, T>()
    
    init {
        items.forEach { addItem(it) }
    }
    
    fun addItem(item: T) {
        itemMap.put(item.key, item)
    }
    
    operator fun get(key: String): T {
        return itemMap[key]!!
    }
}
