/*
 * Checks a fixed width-by-height item pattern against a container's first nine slots, read as a 3
 * by 3 grid. matches tries each offset where the pattern fits, mirrored first and then plain,
 * through checkMatch, which reads slots via getStackInRowAndColumn.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class ArtisanShapedRecipe(
    private val requirements: SkillRequirements,
    override val width: Int,
    override val height: Int,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val craftTime: Int = 80,
    override val auxiliaryItem: Item = Items.f_41852_
) : ArtisanRecipe {

    override fun canPlayerAccess(player: Player) = requirements.canAccess(player)

    override fun matches(inventory: Container): Boolean {
        // The offsets run from zero to 3 minus the size, so a width-2 pattern is tried at x 0 and
        // 1, and a width-3 pattern only at 0.
        for (x in 0..3 - width) {
            for (y in 0..3 - height) {
                if (checkMatch(inventory, x, y, true)) return true
                if (checkMatch(inventory, x, y, false)) return true
            }
        }
        return false
    }

    override fun getCraftingResult(inventory: Container) = Array(output.size) { output[it].m_41777_() }
    override fun onRecipeCompleted(inventory: Container, player: Player) = requirements.applyAll(player)
    override fun getCraftTime(inv: Container) = craftTime

    private fun getStackInRowAndColumn(inventory: Container, row: Int, column: Int): ItemStack {
        // The slot index is the first argument plus three times the second, so (1, 2) reads slot
        // 7.
        if (row in 0..2) return inventory.m_8020_(row + column * 3)

        return ItemStack.f_41583_
    }

    private fun checkMatch(inventory: Container, x: Int, y: Int, mirror: Boolean): Boolean {
        for (i in 0 until 3) {
            for (j in 0 until 3) {
                val subX = i - x
                val subY = j - y
                var target = ItemStack.f_41583_

                if (subX in 0 until width && subY in 0 until height) {
                    target = if (mirror) {
                        // The mirrored read flips the column inside the pattern: for width 2, subX
                        // 0 and subY 1, it takes input[3] instead of input[2].
                        input[subY * width + width - subX - 1]
                    } else {
                        input[subY * width + subX]
                    }
                }

                val slot = getStackInRowAndColumn(inventory, i, j)

                // A cell passes when slot and target both give true from m_41619_. It also passes
                // when both give false, they share m_41720_, and either slot.m_41768_() holds or
                // m_41658_ accepts the pair.
                if (!slot.m_41619_() || !target.m_41619_()) {
                    if (slot.m_41619_() || target.m_41619_()) return false
                    if (target.m_41720_() != slot.m_41720_()) return false
                    if (!slot.m_41768_() && !ItemStack.m_41658_(target, slot)) return false
                }
            }
        }

        return true
    }

}
