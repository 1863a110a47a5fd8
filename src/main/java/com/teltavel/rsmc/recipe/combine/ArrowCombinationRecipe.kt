/*
 * Combines two stacks that match the recipe inputs while spending feathers from an
 * InventoryManager, one feather per unit made. The amount made is the smallest of three values:
 * the two stacks' m_41613_ values and the feather total, which is capped at craftAmount.
 * getCraftingResult and onRecipeCompleted each recompute that amount from the live stacks, so the
 * result must be read before completion shrinks them.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import kotlin.math.min

class ArrowCombinationRecipe(
        private val requirements: SkillRequirements,
        stack1: ItemStack,
        stack2: ItemStack,
        override val outputs: Array<ItemStack>,
        private val craftAmount: Int) : CombinationRecipe {

    companion object {

        /**
         * Rebuilt on every access, and its order sets which feather types useFeathers consumes
         * first.
         */
        val featherItems
            get() = arrayOf(Items.f_42402_, ItemLibrary.item_feather_red.get(), ItemLibrary.item_feather_yellow.get(),
                ItemLibrary.item_feather_orange.get(), ItemLibrary.item_feather_blue.get(), ItemLibrary.item_feather_green.get(),
                ItemLibrary.item_feather_cyan.get())

        val feathers
            get() = featherItems.map { it.getStack() }.toTypedArray()

    }

    override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: Player): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean {
        // Feathers are only checked for presence here, and getFeatherCount limits the amount that
        // can actually be made.
        return sameStacks(active, inputs.first) && sameStacks(passive, inputs.second) && feathers.any(inventory::hasItem)
    }

    private fun sameStacks(stack1: ItemStack, stack2: ItemStack): Boolean {
        return ItemStack.m_41746_(stack1, stack2) && ItemStack.m_41658_(stack1, stack2)
    }

    private fun getAmountToMake(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Int {
        // Example: stacks of 15 and 40 with 20 feathers and craftAmount 10 give min(15, 40, 10) =
        // 10.
        return min(min(active.m_41613_(), passive.m_41613_()), getFeatherCount(inventory))
    }

    override fun getCraftingResult(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player): Array<ItemStack> {
        val amountToMake = getAmountToMake(active, passive, inventory)
        val result: MutableList<ItemStack> = ArrayList()
        for (item in outputs) {
            val out = item.m_41777_()
            // Each output's own count is multiplied, so an output of 15 with amountToMake 10
            // yields 150.
            out.m_41764_(out.m_41613_() * amountToMake)
            result.add(out)
        }
        return result.toTypedArray()
    }

    override val craftTime = 10L
    override val inputs: Pair<ItemStack, ItemStack> = stack1 to stack2

    override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player) {
        // Computed before either stack is reduced, because recomputing afterwards would see the
        // smaller stacks.
        val amountToMake = getAmountToMake(active, passive, inventory)
        active.m_41764_(active.m_41613_() - amountToMake)
        passive.m_41764_(passive.m_41613_() - amountToMake)
        useFeathers(inventory, amountToMake)

        // Skill requirements are applied only when player.f_19853_.f_46443_ is false, and the
        // amount made is passed along.
        if(!player.f_19853_.f_46443_)
            requirements.applyAll(player, amountToMake)
    }

    private fun useFeathers(inv: InventoryManager, amount: Int) {
        var remaining = amount
        for (feather in feathers) {
            // consumeItem returns what is still owed, which carries over to the next feather type,
            // and stopping at zero skips the remaining types.
            remaining = inv.consumeItem(feather, remaining)
            if (remaining == 0) break
        }
    }

    private fun getFeatherCount(inv: InventoryManager): Int {
        var total = 0
        for (feather in feathers) {
            total += inv.getCount(feather)
            // Stops counting once craftAmount is reached, so the result never exceeds it; e.g.
            // counts of 6 and 8 with craftAmount 10 return 10.
            if (total >= craftAmount) return craftAmount
        }
        return total
    }

}
