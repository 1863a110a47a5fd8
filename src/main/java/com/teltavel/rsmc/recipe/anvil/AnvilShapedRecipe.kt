/*
 * Matches a fixed pattern against a 3x3 anvil grid at any offset, either as given or mirrored
 * horizontally, and returns copies of the fixed output. The hit count is taken from input at
 * construction unless passed in. Completing a craft applies every skill requirement to the player.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class AnvilShapedRecipe(
    private val requirements: SkillRequirements,
    override val width: Int, override val height: Int,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val hits: Int = AnvilRecipeManager.calculateHits(input)
) : IAnvilRecipe {

    override fun canPlayerAccess(player: Player): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(inventory: Container): Boolean {
        // These are the largest offsets that keep the pattern inside the grid. A 2x1 pattern gives
        // x 0..1 and y 0..2, so six placements, each tried twice.
        val maxX = 3 - width
        val maxY = 3 - height

        for (i in 0..maxX) {
            for (j in 0..maxY) {
                if (checkMatch(inventory, i, j, true)) {
                    return true
                }

                if (checkMatch(inventory, i, j, false)) {
                    return true
                }
            }
        }

        return false
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        return Array(output.size) { output[it].copy() }
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {
        requirements.applyAll(player)
    }

    override fun getRequiredHits(inv: Container): Int {
        return hits
    }

    private fun getStackInRowAndColumn(inventory: Container, row: Int, column: Int): ItemStack {
        return if (row in 0..2) {
            // row is the horizontal position and column the vertical one, so row 1, column 2 reads
            // slot 7.
            inventory.getItem(row + column * 3)
        } else {
            ItemStack.EMPTY
        }
    }


    private fun checkMatch(inventory: Container, x: Int, y: Int, mirror: Boolean): Boolean {
        for (i in 0..2) {
            val j = i - x
            for (k in 0..2) {
                val l = k - y
                var recipeStack = ItemStack.EMPTY
                // Grid cells outside the placed pattern compare against an empty stack, so they
                // must be empty too.
                if (j in 0 until width && l >= 0 && l < height) {
                    recipeStack = if (mirror) {
                        // Reads the pattern row right to left: with width 2, j = 0 takes index 1
                        // of that row.
                        this.input[width - j - 1 + l * this.width]
                    } else {
                        input[j + l * width]
                    }
                }

                val slotStack = this.getStackInRowAndColumn(inventory, i, k)
                if (!slotStack.isEmpty || !recipeStack.isEmpty) {
                    if (slotStack.isEmpty != recipeStack.isEmpty) {
                        return false
                    }

                    // Only the item type is compared; counts and tags are not checked.
                    if (recipeStack.item != slotStack.item) {
                        return false
                    }
                }
            }
        }

        return true
    }
}
