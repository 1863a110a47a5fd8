/*
 * Builds the smelter's recipe list once. There is a shapeless bar recipe per metal from its ores
 * and coal, gated and rewarded by Smithing at the metal's level, followed by the potion and mixing
 * recipes. findMatchingRecipe passes the container to each recipe's access check, so a recipe can
 * judge requirements by what is in the slots, and returns the first one that also matches.
 */
package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object SmeltingRecipeManager {
    /**
     * The first accessible recipe that matches wins, in insertion order.
     */
    private val recipes = ArrayList<ISmeltingRecipe>()

    /**
     * Ticks for an input that is not an ore, such as the steel bar in black metal.
     */
    private const val DEFAULT_TICKS = 60

    init {
        val ores = ItemLibrary
        val coal = ores.kit_ore_coal.item
        bar(ores.kit_bronze, ores.kit_ore_copper.item.stack, ores.kit_ore_tin.item.stack)
        bar(ores.kit_iron, ores.kit_ore_iron.item.stack)
        bar(ores.kit_silver, ores.kit_ore_silver.item.stack)
        bar(ores.kit_gold, ores.kit_ore_gold.item.stack)
        // Coal is given as a stack count, so the recipe needs that many: steel takes one iron ore
        // and two coal.
        bar(ores.kit_steel, ores.kit_ore_iron.item.stack, ItemStack(coal, 2))
        // Black bars are made from a steel bar, not an ore, so calculateCookTime counts
        // DEFAULT_TICKS for that input.
        bar(ores.kit_black, ores.kit_steel.bar.stack, ItemStack(coal, 1))
        bar(ores.kit_mithril, ores.kit_ore_mithril.item.stack, ItemStack(coal, 4))
        bar(ores.kit_adamant, ores.kit_ore_adamant.item.stack, ItemStack(coal, 6))
        bar(ores.kit_rune, ores.kit_ore_rune.item.stack, ItemStack(coal, 8))
        // These come after every bar recipe, so a bar recipe that matches is chosen before them.
        recipes += SmeltingPotionRecipe
        recipes += SmeltingMixingRecipe
    }

    private fun bar(metal: MetalItemKit, vararg input: ItemStack) {
        recipes += SmeltingShapelessRecipe(
            SkillRequirements().require(Skills.SMITHING, metal.level, metal.experience),
            arrayOf(*input),
            arrayOf(metal.bar.stack)
        )
    }

    /**
     * Sum of the smelting ticks of each input's ore, whatever its count.
     */
    fun calculateCookTime(input: Array<ItemStack>): Int = input.sumOf { stack ->
        ItemLibrary.oreKits.firstOrNull { it.item == stack.item }?.smeltingTicks ?: DEFAULT_TICKS
    }

    fun findMatchingRecipe(player: Player, inv: Container): ISmeltingRecipe? {
        return recipes.firstOrNull { it.canPlayerAccess(inv, player) && it.matches(inv) }
    }
}
