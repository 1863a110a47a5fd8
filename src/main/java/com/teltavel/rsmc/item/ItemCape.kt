/*
 * A cape item drawn from two armor texture layers, which reports the base item it was given for
 * every stack.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.equipment.layer.DecorationLayer
import com.teltavel.rsmc.item.equipment.layer.IndexedColorLayer
import com.teltavel.rsmc.item.equipment.layer.TextureLayer

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class ItemCape(
    properties: Properties,
    private val baseItem: Item,
    texture: String
) : Item(properties), CapeProvider, DecoratableItem {
    /**
     * For texture "red" the layers are rsmc:textures/models/armor/red.png at index 0 and
     * red_trim.png at index 1.
     */
    override val layers: List<TextureLayer> = listOf(
        IndexedColorLayer(ResourceLocation("rsmc", "textures/models/armor/$texture.png"), 0),
        DecorationLayer(ResourceLocation("rsmc", "textures/models/armor/${texture}_trim.png"), 1),
    )

    override fun getBaseItem(stack: ItemStack): Item = baseItem
}
