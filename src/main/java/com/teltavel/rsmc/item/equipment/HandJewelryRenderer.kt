/*
 * Describes hand jewellery as two tinted layers, both named from the type string: metal at tint
 * index 1 and gem at index 2. Both are drawn on the shared jewellery model.
 */
package com.teltavel.rsmc.item.equipment

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.layer.IndexedColorLayer
import com.teltavel.rsmc.item.model.armor.ArmorModels
import net.minecraft.client.model.HumanoidModel
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class HandJewelryRenderer(type: String) : EquipmentRenderer {
    override val layers: List<IndexedColorLayer> = listOf(
        IndexedColorLayer(ResourceLocation("rsmc", "textures/models/armor/${type}_metal.png"), 1),
        IndexedColorLayer(ResourceLocation("rsmc", "textures/models/armor/${type}_gem.png"), 2)
    )

    /**
     * Returns ArmorModels.Generic.jewelry for every entity, stack and slot, cast to the caller's
     * type A.
     */
    override fun <A : HumanoidModel<*>> getArmorModel(
        entity: LivingEntity,
        stack: ItemStack,
        slot: RSMCEquipmentSlot
    ): A? = ArmorModels.Generic.jewelry as A?
}
