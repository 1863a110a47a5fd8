/*
 * Builds armour through ItemUndecoratableArmor and adds DecoratableItem. The base item is fixed at
 * construction, so every stack reports the same base item whatever its tag holds.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * RSMC armour that can be trimmed; [baseItem] is its material.
 */
class ItemArmor(
    properties: Properties,
    equipmentSlot: RSMCEquipmentSlot,
    private val baseItem: Item,
    equipmentRenderer: DecoratedEquipmentRenderer
) : ItemUndecoratableArmor(properties, equipmentSlot, equipmentRenderer), DecoratableItem {
    override fun getBaseItem(stack: ItemStack): Item = baseItem
}
