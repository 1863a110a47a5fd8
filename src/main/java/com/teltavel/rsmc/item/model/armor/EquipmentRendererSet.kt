package com.teltavel.rsmc.item.model.armor

import com.teltavel.rsmc.item.equipment.EquipmentRenderer

/**
 * The renderers of a metal armour set, one per piece.
 */
interface EquipmentRendererSet {
    val skirt: EquipmentRenderer
    val platelegs: EquipmentRenderer
    val boots: EquipmentRenderer
    val chainmail: EquipmentRenderer
    val platebody: EquipmentRenderer
    val helm: EquipmentRenderer
    val full_helm: EquipmentRenderer
}
