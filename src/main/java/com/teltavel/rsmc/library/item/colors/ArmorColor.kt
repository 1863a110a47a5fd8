package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.trimColor
import net.minecraft.client.color.item.ItemColor
import net.minecraft.world.item.ItemStack

/**
 * Index 0 is the material colour and index 1 the trim, which falls back to the material colour on
 * an untrimmed stack (so no trim layer is drawn).
 */
class ArmorColor(private val color: Int) : ItemColor {
    override fun m_92671_(stack: ItemStack, tintIndex: Int): Int = when (tintIndex) {
        0 -> color
        1 -> stack.trimColor ?: color
        else -> -1
    }
}
