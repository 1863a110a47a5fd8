package com.teltavel.rsmc.item.model.armor

import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.world.entity.LivingEntity

/**
 * One barrows brother's armour, baked from its layer. Before each draw, setup adds the parts that
 * depend on what else the entity wears.
 */
class BarrowsArmorModels(
    context: EntityRendererProvider.Context,
    layer: ModelLayerLocation,
    private val setup: (BarrowsArmorModels?) -> Unit
) : BaseCustomArmorModel(context.m_174023_(layer)) {
    override fun prepare(entity: LivingEntity) {
        super.prepare(entity)
        setup(this)
    }
}
