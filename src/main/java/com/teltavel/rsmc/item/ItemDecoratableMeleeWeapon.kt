/*
 * A melee weapon that can be decorated and reports its given base item for every stack.
 */
package com.teltavel.rsmc.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class ItemDecoratableMeleeWeapon(properties: Properties, private val baseItem: Item) : ItemMeleeWeapon(properties), DecoratableItem {
    override fun getBaseItem(stack: ItemStack) = baseItem
}
