/*
 * Merges two potion stacks of the same kind into as many 4-dose potions as their combined doses
 * allow, plus at most one partial potion and empty vials for the rest. matches accepts or rejects
 * the pair, and getCraftingResult builds the outputs from both stacks' counts and dose tiers.
 * onRecipeCompleted then empties both inputs, so the result must be built before completion is
 * called. The declared inputs and outputs are fixed 4-dose stacks, while the real outputs depend
 * on the stacks given.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object PotionCombinationRecipe : CombinationRecipe {

    override val inputs: Pair<ItemStack, ItemStack> = getStack(ItemLibrary.item_potion_4.get()) to getStack(ItemLibrary.item_potion_4.get())

    override val outputs: Array<ItemStack> = arrayOf(
        getStack(ItemLibrary.item_potion_4.get())
    )

    override val craftTime: Long = 0L

    override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: Player): Boolean = true

    override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager) : Boolean {
        // Both sides must be ItemPotion and pass m_41658_. A pair of two 4-dose potions is refused
        // because merging them would change nothing.
        if(active.m_41720_() !is ItemPotion) return false
        if(passive.m_41720_() !is ItemPotion) return false
        if(!ItemStack.m_41658_(active, passive)) return false
        return getDoses(active) != 4 || getDoses(passive) != 4
    }

    /**
     * Maps the four potion items to their dose count. Any other item, including an unlisted
     * ItemPotion, counts as 0.
     */
    private fun getDoses(stack: ItemStack) : Int {
        val item = stack.m_41720_()
        return when {
            item == ItemLibrary.item_potion_1.get() -> 1
            item == ItemLibrary.item_potion_2.get() -> 2
            item == ItemLibrary.item_potion_3.get() -> 3
            item == ItemLibrary.item_potion_4.get() -> 4
            else -> 0
        }
    }

    private fun getTotalDoses(stack: ItemStack) = stack.m_41613_() * getDoses(stack)

    override fun getCraftingResult(
        active: ItemStack,
        passive: ItemStack,
        inventory: InventoryManager,
        player: Player
    ): Array<ItemStack> {
        // Example: two 3-dose potions and one 2-dose potion give 3*2 + 2*1 = 8 doses. That makes 2
        // full potions, no remainder and 3 - 2 = 1 vial.
        val numDoses = getTotalDoses(active) + getTotalDoses(passive)
        val tag = active.m_41784_()
        val activeCount = active.m_41613_()
        val passiveCount = passive.m_41613_()

        val result = ArrayList<ItemStack>()

        // Full potions are split into stacks no larger than the template's m_41741_, and each one
        // carries the tag taken from the active stack.
        val numberOf4DosePotions = numDoses / 4
        if(numberOf4DosePotions > 0) {
            val template = getStack(ItemLibrary.item_potion_4.get()).apply { m_41751_(tag.m_6426_()) }
            val fullStacks = numberOf4DosePotions / template.m_41741_()
            val smallStack = numberOf4DosePotions % template.m_41741_()

            repeat(fullStacks) {
                val stack = template.m_41777_()
                stack.m_41764_(stack.m_41741_())
                result.add(stack)
            }

            if(smallStack > 0) {
                val stack = template
                stack.m_41764_(smallStack)
                result.add(stack)
            }
        }

        // Leftover doses of 1 to 3 make one partial potion. For example, a 1-dose plus a 2-dose
        // potion give 3 doses, so the result is one 3-dose potion and one vial.
        val remainderItem : ItemPotion? = when(numDoses % 4) {
            1 -> ItemLibrary.item_potion_1.get()
            2 -> ItemLibrary.item_potion_2.get()
            3 -> ItemLibrary.item_potion_3.get()
            else -> null
        }
        var overflowVial = 0
        if(remainderItem != null) {
            val stack = getStack(remainderItem).apply { m_41751_(tag.m_6426_()) }
            result.add(stack)
            overflowVial = 1
        }

        // Every input potion not refilled becomes an empty vial.
        val vials = (activeCount+passiveCount) - numberOf4DosePotions - overflowVial
        if(vials > 0) {
            result.add(ItemLibrary.item_empty_vial.get().stack(vials))
        }
        return result.toTypedArray()
    }

    override fun onRecipeCompleted(
        active: ItemStack,
        passive: ItemStack,
        inventory: InventoryManager,
        player: Player
    ) {
        // Both input stacks are used up whole, however many outputs were made.
        active.m_41764_(0)
        passive.m_41764_(0)
    }


}
