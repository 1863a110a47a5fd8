package com.teltavel.rsmc.item

import net.minecraft.world.item.ItemStack

/**
 * An item that is not consumed as a crafting input; it handles its own use instead.
 */
interface SpecialContainerItem {
    fun useContainerItem(stack: ItemStack)
}
