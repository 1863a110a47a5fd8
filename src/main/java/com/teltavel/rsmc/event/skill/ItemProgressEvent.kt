package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.recipe.RecipeType

import net.minecraft.world.entity.LivingEntity

/**
 * Posted on each step of a craft; listeners may change the progress the craft needs.
 */
class ItemProgressEvent(
    entity: LivingEntity,
    val recipeType: RecipeType,
    var requiredProgress: Int
) : RSMCEntityEvent(entity)
