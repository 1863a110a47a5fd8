package com.teltavel.rsmc.data

import net.minecraft.world.entity.player.Player
import net.minecraft.world.food.FoodData

/**
 * Food data shared by every player that never ticks, so hunger, starvation and food healing are
 * off and the food level stays full.
 */
object EmptyFoodStats : FoodData() {
    override fun tick(player: Player) {}
}
