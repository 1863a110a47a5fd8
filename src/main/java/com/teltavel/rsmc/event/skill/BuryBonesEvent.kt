/*
 * Describes a bone burial by an entity at a block position in a world, with an amount that code
 * holding the event can reassign.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.LevelAccessor

open class BuryBonesEvent(
    entity: LivingEntity,
    val world: LevelAccessor,
    val pos: BlockPos,
    var amount: Int
) : RSMCEntityEvent(entity) {

    /**
     * Always returns true, so every instance is cancelable.
     */
    override fun isCancelable(): Boolean = true

}
