package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.world.Container
import net.minecraft.world.item.Item

interface ArtisanRecipe : RSMCRecipe {
    /**
     * The tool that must sit in the table's auxiliary slot (slot 9); air means it stays empty.
     */
    val auxiliaryItem: Item

    /**
     * Ticks needed to craft the recipe.
     */
    fun getCraftTime(inv: Container): Int
}
