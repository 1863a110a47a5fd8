package com.teltavel.rsmc.item.data

import net.minecraft.world.item.Item

/**
 * How much health each healing item restores.
 */
object HealingItems {
    private val healAmounts = hashMapOf<Item, Float>()

    fun getHealAmount(item: Item): Float? = healAmounts[item]

    /**
     * Null makes the item no longer a healing item.
     */
    fun setHealAmount(item: Item, amount: Float?) {
        if (amount == null) {
            healAmounts.remove(item)
        } else {
            healAmounts[item] = amount
        }
    }

    fun isHealingItem(item: Item): Boolean = item in healAmounts
}
