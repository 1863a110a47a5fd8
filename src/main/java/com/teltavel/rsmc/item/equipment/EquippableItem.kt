package com.teltavel.rsmc.item.equipment

import com.teltavel.rsmc.data.RSMCEquipmentSlot

/**
 * An item worn in an rsmc equipment slot and drawn on the wearer by its renderer.
 */
interface EquippableItem {
    val equipmentSlot: RSMCEquipmentSlot
    val equipmentRenderer: EquipmentRenderer
}
