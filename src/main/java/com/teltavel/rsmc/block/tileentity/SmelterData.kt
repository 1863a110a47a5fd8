package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.recipe.smelter.ISmeltingRecipe
import com.teltavel.rsmc.recipe.smelter.SmeltingRecipeManager

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Slots 0..2 are inputs and slot 3 holds the previewed result.
 */
class SmelterData : MultiInventoryData(4) {

    var currentRecipe: ISmeltingRecipe? = null

    override val requiredProgress: Float
        get() = currentRecipe?.getCookTime(inventory)?.toFloat() ?: 0f

    /**
     * The recipe uses up its inputs; any slot left empty is reset to the shared empty stack.
     */
    fun consumeItems() {
        currentRecipe?.consumeInputs(inventory)
        for (slot in 0..2) {
            if (inventory.m_8020_(slot).m_41619_()) inventory.m_6836_(slot, ItemStack.f_41583_)
        }
    }

    fun updateRecipe(player: Player) {
        val recipe = SmeltingRecipeManager.findMatchingRecipe(player, inventory)

        // If no changes then skip this
        if (recipe === currentRecipe) {
            return
        }

        currentRecipe = recipe
        resetProgress()
        inventory.m_6836_(3, recipe?.getCraftingResult(inventory)?.firstOrNull() ?: ItemStack.f_41583_)
    }
}
