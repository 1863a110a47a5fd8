/*
 * Pairs one fixed texture with one tint index, and the colour is looked up through
 * ItemColors.m_92676_ on every getColor call rather than stored.
 */
package com.teltavel.rsmc.item.equipment.layer

import net.minecraft.client.color.item.ItemColors
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class IndexedColorLayer(
    private val texture: ResourceLocation,
    private val tintIndex: Int
) : TextureLayer {

    override fun getTexture(entity: LivingEntity, stack: ItemStack): ResourceLocation = texture
    /**
     * The entity is unused, so only the stack and the tint index decide the colour.
     */
    override fun getColor(entity: LivingEntity, stack: ItemStack, itemColors: ItemColors): Int {
        return itemColors.m_92676_(stack, tintIndex)
    }
}
