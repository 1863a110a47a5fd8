/*
 * Registers one fire recipe per fish kit when the object is first used, turning raw fish into
 * cooked at the kit's level and experience. Each recipe is also listed in the Cooking skill guide
 * under a category.
 */
package com.teltavel.rsmc.recipe.cooking

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.CookingGuide
import net.minecraft.world.item.ItemStack

object CookingRecipes {
    private val recipes = ArrayList<CookingRecipe>()

    init {
        // Raw fish cook on a fire; the burning stops 20 levels above the requirement
        for (fish in ItemLibrary.fishKits) {
            add("fish", CookingRecipe(
                SkillData(Skills.COOKING, fish.level, fish.experience),
                arrayOf(fish.raw.stack), arrayOf(fish.cooked.stack), fish.level + 20
            ))
        }
    }

    private fun add(category: String, recipe: CookingRecipe) {
        recipes += recipe
        Skills.COOKING.skillGuide.addGuide(CookingGuide(recipe, "fire"), "guide.cooking.category.$category")
    }

    /**
     * Returns the first recipe that lists the stack's item among its inputs, without checking the
     * player's level.
     */
    fun findMatchingRecipe(stack: ItemStack): CookingRecipe? = recipes.firstOrNull { it.matches(stack) }
}
