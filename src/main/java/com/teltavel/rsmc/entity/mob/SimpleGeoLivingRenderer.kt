/*
 * Draws GeckoLib living entities at a fixed uniform scale. After drawing, it queues entities near
 * the camera with EntityRenderHandler for further handling.
 */
package com.teltavel.rsmc.entity.mob

import com.teltavel.rsmc.eventhandler.EntityRenderHandler
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.world.entity.LivingEntity
import software.bernie.geckolib3.core.IAnimatable
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer

class SimpleGeoLivingRenderer<T>(context: EntityRendererProvider.Context,
                                 modelName: String,
                                 animationName: String,
                                 textureName: String,
                                 private val scale: Float) : GeoEntityRenderer<T>(context, SimpleGeoModel(modelName,
    animationName,
    textureName)) where T : LivingEntity, T : IAnimatable {

    override fun render(entity: T, entityYaw: Float, partialTicks: Float, stack: PoseStack, bufferIn: MultiBufferSource, packedLightIn: Int) {
        // The push and pop bracket the scale, so it applies only to this entity's model and not to
        // later renders.
        stack.pushPose()
        stack.scale(scale, scale, scale)
        super.render(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn)
        stack.popPose()

        val cameraEntity = Minecraft.getInstance().cameraEntity ?: return

        // 400 is a squared distance, so the cutoff is 20 blocks; for example, 15 blocks gives 225
        // and passes, while 21 blocks gives 441 and fails.
        if (entity.m_142582_(cameraEntity) && entity.distanceToSqr(cameraEntity) <= 400 && !entity.m_20363_(cameraEntity)) {
            EntityRenderHandler.addRenderEntity(entity)
        }
    }

}
