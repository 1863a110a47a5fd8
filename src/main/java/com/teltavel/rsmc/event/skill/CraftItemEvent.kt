/*
 * Describes a craft of one recipe type producing an array of output stacks, and reports itself as
 * cancelable.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.recipe.RecipeType

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * Success defaults to 1.0 when omitted and is the only reassignable field here.
 */
class CraftItemEvent(
    entity: LivingEntity,
    val recipeType: RecipeType,
    val output: Array<ItemStack>,
    var success: Double = 1.0,
) : RSMCEntityEvent(entity) {

    override fun isCancelable(): Boolean =
        true
}
