package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.GenericInventoryManager
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.wrapper.InvWrapper

class SmeltingShapedRecipe(
    private val requirements: SkillRequirements,
    override val width: Int,
    override val height: Int,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val cookTime: Int = SmeltingRecipeManager.calculateCookTime(input),
    private val successRate: Double = 1.0
) : ISmeltingRecipe {

    override fun canPlayerAccess(player: Player): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(inventory: Container): Boolean {
        // Offsets keep the recipe inside the smelter's row of three inputs. A 2-wide recipe tries
        // x = 0 and 1, a 3-wide one only 0, and a wider or taller one never matches.
        for (i in 0..GRID_WIDTH - this.width) {
            for (j in 0..GRID_HEIGHT - this.height) {
                // Both orientations are tried at each offset, so a horizontally mirrored layout
                // also counts as a match.
                if (this.checkMatch(inventory, i, j, true)) {
                    return true
                }

                if (this.checkMatch(inventory, i, j, false)) {
                    return true
                }
            }
        }

        return false
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        // Copies keep callers from changing the recipe's own output stacks.
        return Array(this.output.size) { this.output[it].copy() }
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {
        this.requirements.applyAll(player)
    }

    override fun consumeInputs(inv: Container) {
        for (itemStack in this.input) {
            GenericInventoryManager(InvWrapper(inv)).consumeItem(itemStack)
        }
    }

    override fun getCookTime(inv: Container): Int {
        return this.cookTime
    }

    override fun getSuccessRate(inv: Container, player: Player): Double {
        return this.successRate
    }

    /**
     * Returns the ItemStack in a specific row and column of the input grid, slots 0 to 2; slot 3
     * is the output preview.
     */
    private fun getStackInRowAndColumn(inventory: Container, row: Int, column: Int): ItemStack {
        return if (row in 0 until GRID_WIDTH && column in 0 until GRID_HEIGHT) {
            inventory.getItem(row + column * GRID_WIDTH)
        } else ItemStack.EMPTY
    }

    /**
     * Checks if the recipe, placed at offset x and y and optionally mirrored, matches the input
     * grid.
     */
    private fun checkMatch(inventory: Container, x: Int, y: Int, mirror: Boolean): Boolean {
        for (i in 0 until GRID_WIDTH) {
            for (j in 0 until GRID_HEIGHT) {
                val k = i - x
                val l = j - y
                var recipeStack = ItemStack.EMPTY
                // Grid cells outside the placed recipe must be empty for a match.
                if (k in 0 until width && l in 0 until height) {
                    // Mirroring reverses the column within each row. With width 2, k = 0 reads
                    // index 1 + l * 2.
                    recipeStack = if (mirror) this.input[width - k - 1 + l * width] else this.input[k + l * width]
                }

                val stackInSlot = getStackInRowAndColumn(inventory, i, j)

                if (stackInSlot.isEmpty && recipeStack.isEmpty) {
                    continue
                }

                if (stackInSlot.isEmpty || recipeStack.isEmpty) {
                    return false
                }

                // Only the item type is compared. Stack counts and other stack data are ignored.
                if (recipeStack.item !== stackInSlot.item) {
                    return false
                }
            }
        }

        return true
    }

    companion object {
        // The smelter's inputs form one row of three slots
        private const val GRID_WIDTH = 3
        private const val GRID_HEIGHT = 1
    }
}
