package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.CombinationGuide
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Recipes made by using one item on another.
 */
object CombinationRecipeManager {
    /**
     * The first accessible recipe that matches wins, in insertion order.
     */
    private val recipes = ArrayList<CombinationRecipe>()

    init {
        val shaft = ItemLibrary.item_arrowshaft.get()
        // Arrow shafts are carved from logs with a knife, more of them from better wood
        for (kit in ItemLibrary.woodKits) {
            add(ToolCombinationRecipe(
                SkillRequirements().require(Skills.FLETCHING, kit.level, kit.experience / 5),
                ItemLibrary.item_knife.get().stack, kit.log.stack, shaft.stack((kit.tierValue * 15).toInt()), 20L
            ), kit.level)
        }
        // Arrowheads on shafts, fletched with feathers
        for (kit in ItemLibrary.metalKits) {
            add(ArrowCombinationRecipe(
                SkillRequirements().require(Skills.FLETCHING, kit.level, kit.experience / 10),
                shaft.stack, kit.arrowhead.stack, arrayOf(kit.arrow.stack), 15
            ), kit.level)
        }
        recipes += BanknoteCombinationRecipe
        recipes += PotionCombinationRecipe
    }

    private fun add(recipe: CombinationRecipe, level: Int) {
        recipes += recipe
        Skills.FLETCHING.skillGuide.addGuide(
            CombinationGuide(arrayOf(recipe.inputs.first, recipe.inputs.second), recipe.outputs.first(), level)
        )
    }

    /**
     * The recipe for using [active] on [passive], if the player may make it.
     */
    fun findMatchingRecipe(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player): CombinationRecipe? =
        recipes.firstOrNull { it.canPlayerAccess(active, passive, player) && it.matches(active, passive, inventory) }
}
