package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.item.herb
import com.teltavel.rsmc.item.ingredient
import com.teltavel.rsmc.item.liquid
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Mixes a liquid, a herb and an ingredient, in any of the three input slots, into a 4-dose potion.
 */
object SmeltingMixingRecipe : ISmeltingRecipe {

    override val width = 3
    override val height = 1
    /**
     * Empty: the potion is built from whichever liquid, herb and ingredient are put in.
     */
    override val input: Array<ItemStack> = arrayOf()
    override val output: Array<ItemStack> = arrayOf()

    /**
     * The liquid, herb and ingredient stacks in that order, or null unless slots 0 to 2 hold one
     * of each.
     */
    private fun getMix(items: Container): List<ItemStack>? {
        val stacks = (0..2).map { items.m_8020_(it) }
        val liquid = stacks.firstOrNull { it.liquid != null } ?: return null
        val herb = stacks.firstOrNull { it !== liquid && it.herb != null } ?: return null
        val ingredient = stacks.singleOrNull { it !== liquid && it !== herb } ?: return null
        return if (ingredient.ingredient != null) listOf(liquid, herb, ingredient) else null
    }

    /**
     * The liquid's and the herb's Herblore requirements, which also carry the mixing experience.
     */
    private fun getRequirements(inv: Container) =
        getMix(inv)?.let { listOf(it[0].liquid!!.requirements, it[1].herb!!.requirements) }.orEmpty()

    override fun canPlayerAccess(player: Player): Boolean {
        return true
    }

    override fun canPlayerAccess(inv: Container, player: Player): Boolean {
        return getRequirements(inv).all { it.canAccess(player) }
    }

    override fun matches(inventory: Container): Boolean {
        return getMix(inventory) != null
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        val (liquid, herb, ingredient) = getMix(inventory) ?: return arrayOf()
        return arrayOf(ItemLibrary.item_potion_4.get().makePotion(liquid, herb, ingredient))
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {
        getRequirements(inventory).forEach { it.applyAll(player) }
    }

    override fun consumeInputs(inv: Container) {
        // One of each; the smelter resets the slots left empty.
        getMix(inv)?.forEach { it.m_41764_(it.m_41613_() - 1) }
    }

    override fun getCookTime(inv: Container): Int {
        return 20
    }

    override fun getSuccessRate(inv: Container, player: Player): Double {
        return 1.0
    }
}
