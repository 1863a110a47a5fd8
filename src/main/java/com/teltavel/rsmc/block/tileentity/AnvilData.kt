/*
 * Holds a ten-slot anvil inventory in which slots 0 to 8 are inputs and slot 9 shows the result of
 * the recipe matched for a player. updateRecipe re-matches and resets progress only when the
 * recipe or previewed result changes. requiredProgress is the recipe's hit count. consumeItems
 * takes one unit, or one container use, from each input slot.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.item.SpecialContainerItem
import com.teltavel.rsmc.recipe.anvil.AnvilRecipeManager
import com.teltavel.rsmc.recipe.anvil.IAnvilRecipe

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class AnvilData : MultiInventoryData(10) {

    var currentRecipe: IAnvilRecipe? = null

    fun consumeItems() {
        for (slot in 0..8) {
            val stack = inventory.m_8020_(slot)
            val item = stack.m_41720_()
            if (item is SpecialContainerItem) {
                item.useContainerItem(stack)
            } else {
                stack.m_41764_(stack.m_41613_() - 1)
            }
            // Emptied stacks are swapped for the shared empty stack.
            if (stack.m_41619_()) inventory.m_6836_(slot, ItemStack.f_41583_)
        }
    }

    override val requiredProgress: Float
        get() = currentRecipe?.getRequiredHits(inventory)?.toFloat() ?: 0f

    fun updateRecipe(player: Player) {
        val recipe = AnvilRecipeManager.findMatchingRecipe(player, inventory)
        // Only the first crafting result is previewed, and no match gives an empty stack.
        val result = recipe?.getCraftingResult(inventory)?.first() ?: ItemStack.f_41583_

        // If no changes then skip this
        if(currentRecipe === recipe && ItemStack.m_41728_(inventory.m_8020_(9), result)) {
            return
        }

        currentRecipe = recipe
        resetProgress()
        inventory.m_6836_(9, result)
    }
}
