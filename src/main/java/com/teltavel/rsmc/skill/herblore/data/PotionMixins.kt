/*
 * The base for the herb and liquid maps. Plugin code names entries by item id, and these overrides
 * turn that id into the Item key before reading or removing.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem as findItem
import net.minecraft.world.item.Item
import kotlin.reflect.KClass

/**
 * Potion parts keyed by their item; plugin entries name the item by its id.
 */
abstract class PotionMixins<V : PluginObject>(name: String, def: KClass<out PluginDef<out PluginObject>>) :
    KeyValueDataManager<Item, V>(name, def) {
    /**
     * Null when the id names no item or the item has no entry.
     */
    override fun getItem(name: String): V? = findItem(name)?.let { this[it] }

    override fun removeItem(name: String) {
        // An id that names no item removes nothing.
        findItem(name)?.let { remove(it) }
    }
}

/**
 * Herb mixins, filled from Def entries.
 */
object Herbs : PotionMixins<PotionMixin>("herbs", PotionMixin.Def::class)

/**
 * Liquid mixins, filled from LiquidDef entries.
 */
object Liquids : PotionMixins<PotionMixin>("liquids", PotionMixin.LiquidDef::class)
