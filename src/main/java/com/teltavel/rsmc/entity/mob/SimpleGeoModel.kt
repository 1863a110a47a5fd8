/*
 * Supplies fixed resource locations for a GeckoLib model, animation and texture, built from the
 * names given at construction.
 */
package com.teltavel.rsmc.entity.mob

import net.minecraft.resources.ResourceLocation
import software.bernie.geckolib3.core.IAnimatable
import software.bernie.geckolib3.model.AnimatedGeoModel

class SimpleGeoModel<T : IAnimatable>(modelName: String, animationName: String, textureName: String) :
    AnimatedGeoModel<T>() {

    /**
     * The paths are built once under the rsmc namespace; for example, modelName "wight" gives
     * rsmc:geo/wight.geo.json. Every entity gets the same three locations.
     */
    private val model = ResourceLocation("rsmc", "geo/$modelName.geo.json")
    private val animation = ResourceLocation("rsmc", "animations/$animationName.animation.json")
    private val texture = ResourceLocation("rsmc", "textures/entity/mob/$textureName.png")

    override fun getModelLocation(entity: T): ResourceLocation {
        return model
    }

    override fun getAnimationFileLocation(entity: T): ResourceLocation {
        return animation
    }

    override fun getTextureLocation(entity: T): ResourceLocation {
        return texture
    }

}
