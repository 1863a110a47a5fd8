/*
 * Gives one fixed texture whose colour comes from ItemColors.m_92676_ at the configured index, and
 * shouldRender reuses getColor for its comparison.
 */
package com.teltavel.rsmc.item.equipment.layer

import net.minecraft.client.color.item.ItemColors
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * Renders trim on equipment only if its tint differs
 * from the base tint (index 0).
 */
class DecorationLayer(
    private val texture: ResourceLocation,
    private val tintIndex: Int
) : TextureLayer {
    /**
     * Compares raw int colours: if index 0 and this layer's index return the same value, the
     * result is false and the trim is hidden. With tintIndex 0, both calls ask for the same index.
     */
    override fun shouldRender(entity: LivingEntity, stack: ItemStack, itemColors: ItemColors): Boolean =
        itemColors.m_92676_(stack, 0) != getColor(entity, stack, itemColors)

    override fun getTexture(entity: LivingEntity, stack: ItemStack): ResourceLocation = texture

    override fun getColor(entity: LivingEntity, stack: ItemStack, itemColors: ItemColors): Int =
        itemColors.m_92676_(stack, tintIndex)
}
