package com.teltavel.rsmc.recipe.cooking

import com.teltavel.rsmc.skill.SkillData
import net.minecraft.world.item.ItemStack

/**
 * Cooks the inputs into the outputs. Below [noBurnLevel] some of the food burns away.
 */
class CookingRecipe(
    val requirements: SkillData,
    val inputs: Array<ItemStack>,
    val outputs: Array<ItemStack>,
    val noBurnLevel: Int
) {
    fun matches(stack: ItemStack) = inputs.any { it.item == stack.item }

    /**
     * Half the food burns at the required level, none at [noBurnLevel], linearly between.
     */
    fun getBurnChance(level: Int, noBurn: Int): Double {
        if (level >= noBurn) return 0.0
        val span = (noBurn - requirements.level).coerceAtLeast(1)
        return 0.5 * (noBurn - level).coerceAtMost(span) / span
    }
}
