package com.teltavel.rsmc.item.data.value

import com.teltavel.rsmc.plugins.api.PluginObject
import net.minecraft.world.item.ItemStack

/**
 * Gives the value of one item of a stack, in coins.
 */
fun interface ValueProvider : PluginObject {
    fun getValue(stack: ItemStack): Int
}
