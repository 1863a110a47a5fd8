/*
 * Stats compare by statIndex alone, so sorting a set of them follows index order and ignores the
 * names.
 */
package com.teltavel.rsmc.skill.combat.equipment.bonus

import com.teltavel.rsmc.util.NamedObject

import net.minecraft.network.chat.Component

interface EquipmentStat : NamedObject, Comparable<EquipmentStat> {
    val statIndex: Int
    val displayName: Component

    override fun compareTo(other: EquipmentStat): Int {
        return statIndex.compareTo(other.statIndex)
    }
}
