/*
 * Declares a hammer item that stores a hit amount and turns away every form of enchanting.
 */
package com.teltavel.rsmc.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class ItemHammer(
    properties: Properties,
    val hitAmount: Int
) : Item(properties) {

    /**
     * Rejects enchanted books and reports zero enchantability, so neither books nor enchanting can
     * add enchantments.
     */
    override fun isBookEnchantable(stack: ItemStack, book: ItemStack): Boolean {
        return false
    }

    override fun getItemEnchantability(stack: ItemStack): Int {
        return 0
    }

    override fun m_8120_(stack: ItemStack): Boolean {
        return false
    }
}
