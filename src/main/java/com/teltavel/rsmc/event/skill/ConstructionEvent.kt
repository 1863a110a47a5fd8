/*
 * Describes a construction action by an entity at a block position, with a reassignable nail
 * count.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

/**
 * Does not override isCancelable, so it keeps whatever RSMCEntityEvent defines.
 */
class ConstructionEvent(
    entity: LivingEntity,
    val world: Level,
    val pos: BlockPos,
    var nails: Int
) : RSMCEntityEvent(entity)
