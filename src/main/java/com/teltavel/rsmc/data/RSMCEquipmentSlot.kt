package com.teltavel.rsmc.data

import net.minecraft.world.entity.EquipmentSlot

/**
 * Slots with a vanilla [parent] live in the vanilla armour; the others sit at [index] in the rsmc
 * equipment inventory. [texture] is the empty-slot sprite.
 */
enum class RSMCEquipmentSlot(val parent: EquipmentSlot?, val index: Int) {
    FEET(EquipmentSlot.FEET, -1),
    LEGS(EquipmentSlot.LEGS, -1),
    CHEST(EquipmentSlot.CHEST, -1),
    HEAD(EquipmentSlot.HEAD, -1),
    CAPE(null, 0),
    GLOVES(null, 1),
    NECK(null, 2),
    HAND(null, 3),
    AMMO(null, 4);

    val texture = "rsmc:item/empty_slot_${name.lowercase()}"
}
