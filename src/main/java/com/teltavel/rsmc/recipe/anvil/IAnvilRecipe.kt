package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.world.Container
import net.minecraft.world.item.ItemStack

interface IAnvilRecipe : RSMCRecipe {
    /**
     * Hammer hits needed to finish the recipe.
     */
    fun getRequiredHits(inv: Container): Int

    /**
     * The non-empty stacks of the 3x3 grid, slots 0 to 8; slot 9 is the result.
     */
    fun getItems(inventory: Container): List<ItemStack> =
        (0..8).map { inventory.getItem(it) }.filter { !it.isEmpty }
}
