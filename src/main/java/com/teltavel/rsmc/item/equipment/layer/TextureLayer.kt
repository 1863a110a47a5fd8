package com.teltavel.rsmc.item.equipment.layer

import net.minecraft.client.color.item.ItemColors
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * One texture drawn over a worn model, tinted by an RGB colour.
 */
interface TextureLayer {
    fun getTexture(entity: LivingEntity, stack: ItemStack): ResourceLocation

    fun getColor(entity: LivingEntity, stack: ItemStack, itemColors: ItemColors): Int

    fun getAlpha(entity: LivingEntity, stack: ItemStack): Float = 1f

    fun shouldRender(entity: LivingEntity, stack: ItemStack, itemColors: ItemColors): Boolean = true

    companion object {
        /**
         * Calls draw with the colour split into 0-1 channels and the texture, for each layer that
         * should render, bottom layer first.
         */
        fun render(
            layers: List<TextureLayer>, entity: LivingEntity, stack: ItemStack, itemColors: ItemColors,
            draw: (r: Float, g: Float, b: Float, a: Float, texture: ResourceLocation) -> Unit
        ) {
            layers.filter { it.shouldRender(entity, stack, itemColors) }.forEach {
                val color = it.getColor(entity, stack, itemColors)
                val r = (color shr 16 and 255) / 255f
                val g = (color shr 8 and 255) / 255f
                val b = (color and 255) / 255f
                draw(r, g, b, it.getAlpha(entity, stack), it.getTexture(entity, stack))
            }
        }
    }
}
