/*
 * Combines two stacks that match the stored inputs, checked with both m_41746_ and m_41658_, into
 * one output stack gated by skill requirements. The amount made is the smaller stack capped at
 * maxOutput, and both the result and completion recompute it from the live stacks.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import kotlin.math.min

class BasicCombinationRecipe(
    private val requirements: SkillRequirements,
    active: ItemStack,
    passive: ItemStack,
    private val output: ItemStack,
    craftTime: Long,
    private val maxOutput: Int
) : CombinationRecipe {

    override val inputs: Pair<ItemStack, ItemStack> = active to passive

    override val craftTime = craftTime

    override val outputs: Array<ItemStack> = arrayOf(output)

    override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: Player): Boolean {
        return requirements.canAccess(player)
    }

    private fun check(stack: ItemStack, other: ItemStack): Boolean =
        ItemStack.m_41746_(stack, other) && ItemStack.m_41658_(stack, other)

    override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean {
        return check(active, inputs.first) && check(passive, inputs.second)
    }

    override fun getCraftingResult(
        active: ItemStack,
        passive: ItemStack,
        inventory: InventoryManager,
        player: Player
    ): Array<ItemStack> {
        val totalOutput = getOutCount(active, passive)
        return arrayOf(output.m_41777_().also {
            // The output's own count is replaced rather than multiplied, unlike in
            // ArrowCombinationRecipe.
            it.m_41764_(totalOutput)
        })
    }

    private fun getOutCount(active: ItemStack, passive: ItemStack): Int {
        // Example: stacks of 5 and 12 with maxOutput 8 make 5.
        return min(active.m_41613_(), min(passive.m_41613_(), maxOutput))
    }

    override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player) {
        val totalOutput = getOutCount(active, passive)

        // Both inputs lose the same amount, one of each per output item.
        passive.m_41764_(passive.m_41613_() - totalOutput)
        active.m_41764_(active.m_41613_() - totalOutput)

        if (!player.f_19853_.f_46443_)
            // Applies requirements only when player.f_19853_.f_46443_ is false, passing the amount
            // made.
            requirements.applyAll(player, totalOutput)
    }

}
