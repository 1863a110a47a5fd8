package com.teltavel.rsmc.item.model.armor

import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.world.entity.LivingEntity

/**
 * An armour model baked from one of the RSMCModels layers. The entity it is about to be drawn on
 * is set by prepare, so a model can change with what the entity wears.
 */
open class BaseCustomArmorModel(root: ModelPart) : HumanoidModel<LivingEntity>(root) {
    lateinit var entity: LivingEntity

    open fun prepare(entity: LivingEntity) {
        this.entity = entity
    }
}
