package com.teltavel.rsmc.item

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState

/**
 * An item that scales the breaking speed of the entity holding it. A negative modifier stops the
 * breaking.
 */
interface EfficiencyProvider {
    fun getEfficiencyModifier(entity: LivingEntity, stack: ItemStack, state: BlockState): Float
}
