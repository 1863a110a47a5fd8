/*
 * An anvil recipe that ignores slot positions. It matches the grid's non-empty stacks against its
 * inputs, gates access and grants experience through one SkillRequirements, and returns copies of
 * its outputs. The hit count is computed once from the inputs unless one is given.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Matches when the grid holds exactly the input items, one stack each, in any slots.
 */
class AnvilShapelessRecipe(
    private val requirements: SkillRequirements,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val hits: Int = AnvilRecipeManager.calculateHits(input)
) : IAnvilRecipe {

    /**
     * This is the smallest square that holds the inputs: 5 inputs give width ceil(√5) = 3 and
     * height ceil(5/3) = 2.
     */
    override val width = ceil(sqrt(input.size.toDouble())).toInt()
    override val height = ceil(input.size.toDouble() / width).toInt()

    override fun canPlayerAccess(player: Player): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(inventory: Container): Boolean {
        val items = getItems(inventory).toMutableList()
        if (items.size != input.size) {
            return false
        }
        for (itemStack in input) {
            // Each input takes the first remaining stack of its item with at least its count.
            // Removing that stack stops one stack from serving two inputs.
            val item = items.firstOrNull { it.item == itemStack.item && it.count >= itemStack.count } ?: return false
            items.remove(item)
        }
        return true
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
}
