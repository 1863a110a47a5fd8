/*
 * Registry of equipment details keyed by item name, constructed with the "equipment" name and
 * ItemStat.Def as its definition type; getItem and removeItem delegate to inherited get and
 * remove.
 */
package com.teltavel.rsmc.item.plugin.stats

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetails

object ItemStats :
    KeyValueDataManager<String, EquipmentDetails>(
        "equipment",
        ItemStat.Def::class
    ) {

    override fun getItem(name: String) = get(name)

    override fun removeItem(name: String) = remove(name)

}
