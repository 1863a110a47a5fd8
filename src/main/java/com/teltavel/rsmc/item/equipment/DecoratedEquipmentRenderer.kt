/*
 * Builds an armour renderer from one texture name and a model supplier: the base texture is tinted
 * by index 0, and the trim texture is tinted by index 1 and skipped by DecorationLayer when both
 * tints match.
 */
package com.teltavel.rsmc.item.equipment

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.layer.DecorationLayer
import com.teltavel.rsmc.item.equipment.layer.IndexedColorLayer
import com.teltavel.rsmc.item.equipment.layer.TextureLayer
import net.minecraft.client.model.HumanoidModel
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class DecoratedEquipmentRenderer(
    armorTexture: String,
    getArmorModel: () -> HumanoidModel<*>
) : EquipmentRenderer {

    private val armorModelProvider: () -> HumanoidModel<*> = getArmorModel

    /**
     * For armorTexture "plate" the two paths become rsmc:textures/models/armor/plate.png and
     * rsmc:textures/models/armor/plate_trim.png.
     */
    override val layers: List<TextureLayer> = listOf(
        IndexedColorLayer(
            ResourceLocation("rsmc", "textures/models/armor/${armorTexture}.png"),
            0
        ),
        DecorationLayer(
            ResourceLocation("rsmc", "textures/models/armor/${armorTexture}_trim.png"),
            1
        )
    )

    /**
     * Ignores entity, stack and slot, calls the stored supplier on every request and casts its
     * model to the caller's type A.
     */
    override fun <A : HumanoidModel<*>> getArmorModel(
        entity: LivingEntity,
        stack: ItemStack,
        slot: RSMCEquipmentSlot
    ): A = armorModelProvider() as A
}
