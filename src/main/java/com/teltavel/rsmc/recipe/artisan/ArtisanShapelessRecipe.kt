/*
 * Checks an unordered list of required stacks against the stacks kept from a container's first
 * nine slots, pairing each requirement with its own slot stack. width and height only derive a
 * near-square footprint from the input count.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import kotlin.math.ceil
import kotlin.math.sqrt

class ArtisanShapelessRecipe(
    private val requirements: SkillRequirements,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val craftTime: Int = 80,
    override val auxiliaryItem: Item = Items.f_41852_
) : ArtisanRecipe {

    /**
     * For example, 5 inputs give a width of ceil(2.24) = 3 and a height of ceil(5/3) = 2.
     */
    override val width = ceil(sqrt(input.size.toDouble())).toInt()
    override val height = ceil(input.size.toDouble() / width).toInt()

    private fun getItems(container: Container): List<ItemStack> = (0 until 9)
        .map { container.m_8020_(it) }
        .filter { !it.m_41619_() }

    override fun canPlayerAccess(player: Player) = requirements.canAccess(player)

    override fun matches(inventory: Container): Boolean {
        val inventoryItems = this.getItems(inventory).toMutableList()

        // The counts must agree first, so extra or missing stacks fail before any pairing. Each
        // input then claims and removes the first remaining stack with its m_41720_ that passes
        // m_41768_ or m_41658_, so two identical inputs need two separate stacks.
        if (inventoryItems.size != input.size) {
            return false
        }

        return input.all {
            inventoryItems.firstOrNull { item -> item.m_41720_() == it.m_41720_() && (item.m_41768_() || ItemStack.m_41658_(item, it)) }?.also { item ->
                inventoryItems.remove(item)
            } != null
        } && inventoryItems.isEmpty()
    }

    override fun getCraftingResult(inventory: Container) = Array(output.size) { output[it].m_41777_() }
    override fun onRecipeCompleted(inventory: Container, player: Player) = requirements.applyAll(player)
    override fun getCraftTime(inv: Container) = craftTime
}
