package com.teltavel.rsmc.recipe

/**
 * The station a recipe is crafted at, as told to crafting events.
 */
enum class RecipeType {
    SMELTER,
    ANVIL
}
