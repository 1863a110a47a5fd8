package com.teltavel.rsmc.item.data.mass

import net.minecraft.world.item.ItemStack

/**
 * Gives the mass of one item of a stack.
 */
fun interface MassProvider {
    fun getMass(stack: ItemStack): Double
}
