/*
 * Tracks an eleven-slot artisan table in which slots 0 to 9 are inputs and slot 10 holds the
 * matched recipe's result preview. updateRecipe re-matches against the player and inventory, and
 * only when the recipe object changes does it reset progress and rewrite the preview.
 * requiredProgress is the recipe's craft time, or 0 with no recipe.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.item.SpecialContainerItem
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipe
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipeManager

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class ArtisanTableData : MultiInventoryData(11) {

    // The current recipe for this table
    var currentRecipe: ArtisanRecipe? = null

    fun consumeItems() {
        (0..9).forEach {
            val stack = inventory.m_8020_(it)
            // Empty slots are skipped, so unused inputs are left alone.
            if (stack.m_41619_()) return@forEach

            val item = stack.m_41720_()
            if (item is SpecialContainerItem) {
                item.useContainerItem(stack)
            } else {
                stack.m_41764_(stack.m_41613_() - 1)
            }
        }
    }

    override val requiredProgress: Float
        get() = currentRecipe?.getCraftTime(inventory)?.toFloat() ?: 0f

    fun updateRecipe(player: Player) {
        val lastRecipe = currentRecipe
        currentRecipe = ArtisanRecipeManager.findMatchingRecipe(player, inventory)

        // If no changes then skip this
        if (lastRecipe === currentRecipe) {
            return
        }

        resetProgress()
        inventory.m_6836_(
            10,
            currentRecipe?.getCraftingResult(inventory)?.first() ?: ItemStack.f_41583_
        )
    }
}
