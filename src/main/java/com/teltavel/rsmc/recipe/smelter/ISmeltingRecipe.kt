package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

interface ISmeltingRecipe : RSMCRecipe {
    /**
     * Cook time may depend on the container contents.
     */
    fun getCookTime(inv: Container): Int

    fun getSuccessRate(inv: Container, player: Player): Double

    fun consumeInputs(inv: Container)

    /**
     * For requirements that depend on the inputs; by default only the player's own.
     */
    fun canPlayerAccess(inv: Container, player: Player): Boolean = canPlayerAccess(player)
}
