/*
 * Keeps a registry of world recipes, filled when the object initialises, and tries them in
 * registration order against a block interaction, stopping at the first one that applies.
 */
package com.teltavel.rsmc.recipe.world

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import java.util.ArrayList

/**
 * Handles all world recipes
 */
object WorldRecipes {
    private val recipes: MutableList<WorldRecipe> = ArrayList()

    init {
        // The only recipe so far has no skill requirements, and its held item is also its single
        // input, so a match consumes that item and gives nothing back.
        addRecipe(
            SimpleWorldRecipe(
            SkillRequirements(),
            Blocks.f_49992_,
            Items.f_42446_,
            arrayOf(getStack(Items.f_42446_)),
            { arrayOf() }
            )
        )
    }

    private fun addRecipe(recipe: WorldRecipe) {
        recipes.add(recipe)
    }

    /**
     * Try to apply any available recipes
     * @return true if any recipe was applied
     */
    fun tryApply(world: Level, pos: BlockPos, stack: ItemStack, player: Player): Boolean {
        // The first match wins; with no recipes or no match this returns false.
        recipes.forEach { recipe ->
            if (recipe.apply(world, pos, stack,player)) {
                return true
            }
        }
        return false
    }
}
