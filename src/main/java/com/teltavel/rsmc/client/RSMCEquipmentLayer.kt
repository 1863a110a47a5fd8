/*
 * Each call walks every RSMCEquipmentSlot and picks that slot's stack. It draws the stack only
 * when the item is an EquippableItem whose renderer yields a model. Each texture layer is drawn as
 * a separate pass with its own colour and texture.
 */
package com.teltavel.rsmc.client

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.equipment.EquippableItem
import com.teltavel.rsmc.item.equipment.layer.TextureLayer
import com.teltavel.rsmc.item.model.armor.BaseCustomArmorModel
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.RenderLayerParent
import net.minecraft.client.renderer.entity.layers.RenderLayer
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.entity.LivingEntity

/**
 * Draws every worn piece that is an EquippableItem, in the vanilla armour slots and the rsmc
 * equipment slots, with its renderer's model and texture layers.
 */
class RSMCEquipmentLayer<T : LivingEntity, M : HumanoidModel<T>>(parent: RenderLayerParent<T, M>) : RenderLayer<T, M>(parent) {
    override fun m_6494_(
        poses: PoseStack, source: MultiBufferSource, lights: Int, entity: T, limbSwing: Float, limbSwingAmount: Float,
        partialTicks: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float
    ) {
        // Fetched once per call and shared by every slot's layers.
        val itemColors = Minecraft.m_91087_().itemColors
        for (slot in RSMCEquipmentSlot.values()) {
            // Slots with a parent read the entity's own slot through m_6844_; the rest read the
            // rsmc equipment inventory at the slot's index.
            val stack = slot.parent?.let { entity.m_6844_(it) } ?: entity.getRsmc().equipment.inventory.m_8020_(slot.index)
            val renderer = (stack.m_41720_() as? EquippableItem)?.equipmentRenderer ?: continue
            // The renderer may return no model for this entity, stack and slot; that piece is then
            // skipped.
            val model = renderer.getArmorModel<HumanoidModel<*>>(entity, stack, slot) ?: continue
            (model as? BaseCustomArmorModel)?.prepare(entity)
            TextureLayer.render(renderer.layers, entity, stack, itemColors) { r, g, b, a, texture ->
                model.m_7695_(poses, source.m_6299_(RenderType.m_110473_(texture)), lights, OverlayTexture.f_118083_, r, g, b, a)
            }
        }
    }
}
