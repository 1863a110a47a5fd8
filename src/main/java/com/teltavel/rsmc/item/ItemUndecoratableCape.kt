/*
 * Cape item with a single BasicTextureLayer at rsmc:textures/models/armor/<texture>.png. It
 * defaults to a white tint (0xFFFFFF) with alpha off.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.equipment.layer.BasicTextureLayer
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.Item.Properties

class ItemUndecoratableCape(
    properties: Properties,
    texture: String,
    color: Int = 0xFFFFFF,
    enableAlpha: Boolean = false,
) : Item(properties), CapeProvider {
    override val layers = listOf(
        BasicTextureLayer(ResourceLocation("rsmc", "textures/models/armor/$texture.png"), color, enableAlpha)
    )
}
