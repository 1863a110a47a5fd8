/*
 * Defines one fixed smelting recipe that turns a single ItemPotion into the empty vial output.
 * Cook time, success rate and access are constant, and inputs are consumed from the matched potion
 * stack.
 */
package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object SmeltingPotionRecipe : ISmeltingRecipe {

    override val width = 1
    override val height = 1
    override val input: Array<ItemStack> = arrayOf(ItemLibrary.item_potion_4.get().getStack())
    override val output: Array<ItemStack> = arrayOf(ItemLibrary.item_empty_vial.get().getStack())

    private fun getItems(items: Container): List<ItemStack> {
        val list = ArrayList<ItemStack>()
        // Reads slots 0 to 2 inclusive, so the container needs at least three slots; stacks for
        // which m_41619_() is true are left out.
        for (i in 0..2) {
            val stack = items.m_8020_(i)
            if (!stack.m_41619_()) list += stack
        }
        return list
    }

    /**
     * The interface's two-argument canPlayerAccess delegates here, so it also returns true.
     */
    override fun canPlayerAccess(player: Player): Boolean {
        return true
    }

    override fun matches(inventory: Container): Boolean {
        val items = getItems(inventory)
        // A potion in slot 0 with slots 1 and 2 empty gives one stack and matches; a second filled
        // slot fails, even if it holds a potion.
        if (items.size != 1) return false

        return items.any { it.m_41720_() is ItemPotion }
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        return Array(output.size) { output[it].m_41777_() }
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {

    }

    override fun consumeInputs(inv: Container) {
        // Returns without change when no potion stack is found.
        val stack = getItems(inv).firstOrNull { it.m_41720_() is ItemPotion } ?: return
        stack.m_41764_(stack.m_41613_() - 1)
    }

    override fun getCookTime(inv: Container): Int {
        return 20
    }

    override fun getSuccessRate(inv: Container, player: Player): Double {
        return 1.0
    }
}
