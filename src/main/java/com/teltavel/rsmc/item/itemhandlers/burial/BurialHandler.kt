/*
 * Declares the two burial entry points a handler must supply: one for dropped item entities at a
 * position and one for an ItemStack. Both receive the level, position and burying entity.
 */
package com.teltavel.rsmc.item.itemhandlers.burial

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor

/**
 * Handles items that an entity buries at a position.
 */
interface BurialHandler {
    fun onBuried(world: LevelAccessor, pos: BlockPos, entity: LivingEntity, itemEntities: List<ItemEntity>)
    fun onBuried(world: LevelAccessor, pos: BlockPos, entity: LivingEntity, stack: ItemStack)
}
