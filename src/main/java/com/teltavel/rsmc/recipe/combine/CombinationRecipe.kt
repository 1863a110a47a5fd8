/*
 * Contract for recipes that combine an active and a passive stack. The implementations read those
 * stacks live, so getCraftingResult must be called before onRecipeCompleted alters them.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

interface CombinationRecipe {

    fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: Player): Boolean

    fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean

    fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player)

    fun getCraftingResult(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player): Array<ItemStack>

    val inputs: Pair<ItemStack, ItemStack>
    val outputs: Array<ItemStack>
    /**
     * This default of 20 is used unless an implementation overrides it.
     */
    val craftTime: Long
        get() = 20L
}
