package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor

/**
 * Cancelable; posted before a buried seed is planted above [pos].
 */
class PlantSeedEvent(
    entity: LivingEntity,
    val world: LevelAccessor,
    val pos: BlockPos,
    val seed: ItemStack
) : RSMCEntityEvent(entity) {

    override fun isCancelable(): Boolean =
        true
}
