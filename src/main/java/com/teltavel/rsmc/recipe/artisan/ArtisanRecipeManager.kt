/*
 * Holds the artisan table's recipes, built once when the object is first used. There is one chisel
 * recipe per gem kit, turning an uncut gem into a cut one, gated and rewarded by Crafting.
 * findMatchingRecipe checks access first, then the tool in slot 9, then the grid.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

object ArtisanRecipeManager {
    /**
     * The first accessible recipe that matches wins, in insertion order.
     */
    private val recipes = ArrayList<ArtisanRecipe>()

    init {
        // Uncut gems are cut with a chisel
        for (kit in ItemLibrary.gemKits) {
            recipes += ArtisanShapelessRecipe(
                SkillRequirements().require(Skills.CRAFTING, kit.level, kit.experience),
                arrayOf(kit.uncut_gem.stack), arrayOf(kit.gem.stack),
                auxiliaryItem = ItemLibrary.item_chisel.get()
            )
        }
    }

    fun findMatchingRecipe(player: Player, inv: Container): ArtisanRecipe? {
        return recipes.firstOrNull {
            // The auxiliary check is exact item equality, so an empty slot matches only recipes
            // whose tool is air.
            it.canPlayerAccess(player) && inv.getItem(AUXILIARY_SLOT).item == it.auxiliaryItem && it.matches(inv)
        }
    }

    private const val AUXILIARY_SLOT = 9
}
