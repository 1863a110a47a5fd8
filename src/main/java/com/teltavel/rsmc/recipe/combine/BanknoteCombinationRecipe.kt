/*
 * Merges two banknotes holding the same item into notes carrying the combined count, with no skill
 * check and no craft time. matches compares the held items, and getCraftingResult sums their
 * counts as a Long and splits the sum into Int-sized notes. onRecipeCompleted empties both inputs.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.item.ItemBanknote.Companion.heldCount
import com.teltavel.rsmc.item.ItemBanknote.Companion.heldItem
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object BanknoteCombinationRecipe : CombinationRecipe {

    override val inputs: Pair<ItemStack, ItemStack> =
        ItemLibrary.item_banknote.get().getStack() to ItemLibrary.item_banknote.get().getStack()
    override val outputs: Array<ItemStack> = arrayOf(ItemLibrary.item_banknote.get().getStack())
    override val craftTime: Long = 0L

    /**
     * Calls block with over while the rest exceeds it, then once with the remainder. For example,
     * 3,000,000,000 over Int.MAX_VALUE gives 2,147,483,647 then 852,516,353, and a value equal to
     * over gives a single call.
     */
    inline fun Long.reduceWhile(over: Int, block: (Int) -> Unit) {
        var reducing = this
        while (reducing > over) {
            block(over)
            reducing -= over
        }
        block(reducing.toInt())


    }

    override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: Player): Boolean {
        return true
    }

    override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean {

        if (active.m_41720_() !is ItemBanknote)
            return false

        if (passive.m_41720_() !is ItemBanknote)
            return false

        val activeHeldStack = active.heldItem
        val passiveHeldStack = passive.heldItem

        // The held items must be the same item and pass m_41658_, but their counts may differ.
        if (activeHeldStack.m_41720_() != passiveHeldStack.m_41720_())
            return false

        return ItemStack.m_41658_(activeHeldStack, passiveHeldStack)

    }

    override fun getCraftingResult(
        active: ItemStack,
        passive: ItemStack,
        inventory: InventoryManager,
        player: Player
    ): Array<ItemStack> {

        // Summed as a Long so that two large held counts cannot overflow Int before splitting.
        val count = active.heldCount.toLong() + passive.heldCount
        val out = mutableListOf<ItemStack>()

        count.reduceWhile(Int.MAX_VALUE) {
            val output = active.m_41777_()
            // Each note is a copy of active with its "Count" tag replaced by the chunk.
            output.m_41784_().m_128405_("Count", it)
            out.add(output)
        }

        return out.toTypedArray()
    }

    override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player) {
        active.m_41751_(null)
        active.m_41764_(0)
        passive.m_41751_(null)
        passive.m_41764_(0)
    }

}
