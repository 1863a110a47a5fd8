/*
 * Holds pickpocket entries by name and keeps a second index by target key, which clearExtra
 * empties and postLoad rebuilds from all entries.
 */
package com.teltavel.rsmc.skill.thieving

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager

public object Pickpockets : KeyValueDataManager<String, Pickpocket>("pickpockets", Pickpocket.Def::class) {

    private val byKey: MutableMap<List<Any?>, Pickpocket> = hashMapOf()

    override fun getItem(name: String): Pickpocket? = this[name]

    override fun removeItem(name: String) {
        this.remove(name)
    }

    public fun getByKey(key: List<Any?>): Pickpocket? = byKey[key]

    override fun clearExtra() {
        byKey.clear()
    }

    override fun postLoad() {
        // associateBy keeps the last entry for a repeated key, so only one of several entries
        // sharing a key is returned by getByKey.
        byKey.putAll(allItems.associateBy { it.key })
    }
}
