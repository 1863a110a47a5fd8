package com.teltavel.rsmc.item.equipment.layer

import net.minecraft.client.color.item.ItemColors
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * A texture with a fixed colour. With enableAlpha the colour's top byte is its opacity; otherwise
 * it is opaque.
 */
class BasicTextureLayer(
    private val texture: ResourceLocation,
    private val color: Int = 0xFFFFFF,
    private val enableAlpha: Boolean = false
) : TextureLayer {
    override fun getTexture(entity: LivingEntity, stack: ItemStack): ResourceLocation = texture

    override fun getColor(entity: LivingEntity, stack: ItemStack, itemColors: ItemColors): Int = color

    override fun getAlpha(entity: LivingEntity, stack: ItemStack): Float =
        if (enableAlpha) (color ushr 24) / 255f else 1f
}
