/*
 * Registry of item variants by name, constructed with "itemVariants" and ItemVariant.Def; getItem
 * and removeItem delegate to inherited get and remove.
 */
package com.teltavel.rsmc.item.plugin.variant

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager

object ItemVariants : KeyValueDataManager<String, ItemVariant>(
    "itemVariants",
    ItemVariant.Def::class
) {

    override fun getItem(name: String) = get(name)

    override fun removeItem(name: String) = remove(name)

}
