package com.teltavel.rsmc.item.data.mass

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * The mass of items, which weighs on stamina. Items without a provider weigh nothing.
 */
object ItemMasses {
    private val providers = hashMapOf<Item, MassProvider>()

    fun setMass(item: Item, provider: MassProvider) {
        providers[item] = provider
    }

    /**
     * The mass of one item of [stack].
     */
    fun getMass(stack: ItemStack): Double = providers[stack.m_41720_()]?.getMass(stack) ?: 0.0
}
