package com.teltavel.rsmc.item.plugin.sets

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager

/**
 * Item sets keyed by their name, read from "itemSets" data through ItemSet.Def.
 */
object ItemSets : KeyValueDataManager<String, ItemSet>(
    "itemSets",
    ItemSet.Def::class
) {

    fun addSet(set: ItemSet) {
        this[set.name] = set
    }

}
