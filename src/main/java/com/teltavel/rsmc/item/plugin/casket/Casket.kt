package com.teltavel.rsmc.item.plugin.casket

import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef

/**
 * A casket: its three colours tint the casket item, and opening it rolls its drops.
 */
class Casket(
    val bodyColor: Int,
    val bandColor: Int,
    val lockColor: Int,
    val drops: List<DropPicker>
) : PluginObject {

    class Def(
        val bodyColor: Int?,
        val bandColor: Int?,
        val lockColor: Int?,
        val drops: Array<DropPicker.Def>?
    ) : PluginDef<Casket> {
        override fun process(name: String, parent: Casket?, manager: PluginManager) {
            // Each missing field comes from the parent; unknown drop tables are left out.
            Caskets[name] = Casket(
                bodyColor ?: parent?.bodyColor ?: 0xFFFFFF,
                bandColor ?: parent?.bandColor ?: 0xFFFFFF,
                lockColor ?: parent?.lockColor ?: 0xFFFFFF,
                drops?.mapNotNull { it.get } ?: parent?.drops ?: emptyList()
            )
        }
    }
}
