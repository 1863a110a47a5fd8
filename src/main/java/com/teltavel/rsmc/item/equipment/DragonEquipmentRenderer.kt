/*
 * Builds an armour renderer from a base texture name, a separate detail texture name and a model
 * supplier. The base is tinted by index 0, and the detail layer is built from its location alone.
 * The trim reuses the base name with a _trim suffix, is tinted by index 1 and is skipped when that
 * tint equals the base tint.
 */
package com.teltavel.rsmc.item.equipment

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.layer.BasicTextureLayer
import com.teltavel.rsmc.item.equipment.layer.DecorationLayer
import com.teltavel.rsmc.item.equipment.layer.IndexedColorLayer
import com.teltavel.rsmc.item.equipment.layer.TextureLayer
import net.minecraft.client.model.HumanoidModel
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class DragonEquipmentRenderer(
    armorTexture: String,
    detailTexture: String,
    getArmorModel: () -> HumanoidModel<*>
) : EquipmentRenderer {

    private val armorModelProvider: () -> HumanoidModel<*> = getArmorModel

    override val layers: List<TextureLayer> = listOf(
        IndexedColorLayer(
            ResourceLocation("rsmc", "textures/models/armor/${armorTexture}.png"),
            0
        ),
        BasicTextureLayer(
            ResourceLocation("rsmc", "textures/models/armor/${detailTexture}.png")
        ),
        DecorationLayer(
            ResourceLocation("rsmc", "textures/models/armor/${armorTexture}_trim.png"),
            1
        )
    )

    /**
     * Entity, stack and slot are unused; each call asks the supplier afresh and casts the result
     * to A.
     */
    override fun <A : HumanoidModel<*>> getArmorModel(
        entity: LivingEntity,
        stack: ItemStack,
        slot: RSMCEquipmentSlot
    ): A = armorModelProvider() as A
}
