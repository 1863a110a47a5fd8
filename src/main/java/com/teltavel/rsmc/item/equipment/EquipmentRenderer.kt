package com.teltavel.rsmc.item.equipment

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.layer.TextureLayer
import net.minecraft.client.model.HumanoidModel
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * How a worn piece is drawn: its model, covered by its texture layers in order.
 */
interface EquipmentRenderer {
    val layers: List<TextureLayer>

    /**
     * Null draws nothing.
     */
    fun <A : HumanoidModel<*>> getArmorModel(entity: LivingEntity, stack: ItemStack, slot: RSMCEquipmentSlot): A?
}
