/*
 * Contract for anything that exposes a collection of item stacks.
 */
package com.teltavel.rsmc.droptable

import net.minecraft.world.item.ItemStack

interface DropResult {
    val items: Collection<ItemStack>
}
