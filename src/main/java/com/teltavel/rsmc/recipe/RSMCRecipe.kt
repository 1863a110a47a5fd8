package com.teltavel.rsmc.recipe

import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * An interface to that defines the functions that all recipes require
 */
@Suppress("unused")
interface RSMCRecipe {
    /**
     * Size of the recipe shape; shaped recipes read input row by row, so it holds width * height
     * stacks.
     */
    val width: Int
    val height: Int
    val input: Array<ItemStack>
    /**
     * Can be empty when the result is built from the inventory in getCraftingResult rather than
     * fixed here.
     */
    val output: Array<ItemStack>

    /**
     * Checks if the player can access the recipe. The usage does depend on the type of skill, but default usages
     * include checking for the player's skill level
     * @param player the player attempting to access the recipe
     * @return a boolean whether a player can access the recipe
     */
    fun canPlayerAccess(player: Player): Boolean

    /**
     * Checks if the recipe matches the items in the inventory. Takes the shape into consideration
     * @param inventory the inventory to check with
     * @return a boolean whether a recipe is valid
     */
    fun matches(inventory: Container): Boolean

    /**
     * Returns an array of the result of the recipe given an inventory
     * @param inventory the inventory used
     * @return the resultant output
     */
    fun getCraftingResult(inventory: Container): Array<ItemStack>

    /**
     * A function to be used when a recipe is finished
     * @param inventory the inventory of the finished craft
     * @param player the player crafting
     */
    fun onRecipeCompleted(inventory: Container, player: Player)

}
