package com.teltavel.rsmc.client

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.entity.mob.getRad
import com.teltavel.rsmc.item.CapeProvider
import com.teltavel.rsmc.item.equipment.layer.TextureLayer
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Vector3f
import net.minecraft.client.Minecraft
import net.minecraft.client.model.PlayerModel
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.RenderLayerParent
import net.minecraft.client.renderer.entity.layers.RenderLayer
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.PlayerModelPart
import net.minecraft.world.item.Items
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Client-only layer that draws an equipped RSMC cape first and falls back to the player's own
 * cloak texture only when there is none.
 */
@OnlyIn(Dist.CLIENT)
class RSMCCapeLayer(
    parent: RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>,
    model: ModelPart
) : RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>(parent) {
    private val cloak: ModelPart = model.m_171324_("cloak")

    /**
     * Renders the cape held in the RSMC cape slot, if it provides one.
     * Returns false when no RSMC cape is equipped.
     */
    private fun tryRenderCapeRSMC(
        poses: PoseStack,
        source: MultiBufferSource,
        lights: Int,
        entity: AbstractClientPlayer,
        partialTicks: Float
    ): Boolean {
        val stack = entity.getRsmc().equipment.inventory.cape
        val item = stack.m_41720_()
        // Items that are not a CapeProvider return false, which lets the vanilla cape path run.
        val capeProvider = item as? CapeProvider ?: return false
        val itemColors = Minecraft.m_91087_().itemColors
        // Angles are computed once and shared by every texture layer, so all layers sit on the
        // same pose.
        val (f, f1, f2) = getFs(entity, partialTicks)
        TextureLayer.render(capeProvider.layers, entity, stack, itemColors) { r, g, b, a, texture ->
            renderLayer(poses, source, lights, f, f1, f2, r, g, b, a, texture)
        }
        return true
    }

    private fun renderLayer(
        poses: PoseStack,
        source: MultiBufferSource,
        lights: Int,
        f: Float,
        f1: Float,
        f2: Float,
        r: Float,
        g: Float,
        b: Float,
        a: Float,
        capeResource: ResourceLocation
    ) {
        // Push and pop keep these rotations from leaking into the next layer, so each layer starts
        // from the same pose.
        poses.m_85836_()
        poses.m_85837_(0.0, 0.0, 0.125)
        // When the player is standing still and not crouching, f is 6 and f1 is 0, giving a 12
        // degree tilt.
        poses.m_85845_(Vector3f.f_122223_.m_122240_(f1 / 2.0f + f + 6.0f))
        poses.m_85845_(Vector3f.f_122227_.m_122240_(f2 / 2.0f))
        // Turns the cape to face backward. Sway is clamped to ±20, so this adds at most ±10
        // degrees.
        poses.m_85845_(Vector3f.f_122225_.m_122240_(180.0f - f2 / 2.0f))
        val consumer = source.m_6299_(RenderType.m_110473_(capeResource))
        cloak.m_104306_(poses, consumer, lights, OverlayTexture.f_118083_, r, g, b, a)
        poses.m_85849_()
    }

    /**
     * Computes the cape's rotation angles from the cloak's motion relative to the player.
     */
    private fun getFs(
        entity: AbstractClientPlayer,
        partialTicks: Float
    ): Triple<Float, Float, Float> {
        val partialTicksD = partialTicks.toDouble()
        // d0..d2 are the lagging cloak position minus the player position, each interpolated by
        // partialTicks.
        val d0 = Mth.m_14139_(partialTicksD, entity.f_36102_, entity.f_36105_) -
                Mth.m_14139_(partialTicksD, entity.f_19854_, entity.m_20185_())
        val d1 = Mth.m_14139_(partialTicksD, entity.f_36103_, entity.f_36106_) -
                Mth.m_14139_(partialTicksD, entity.f_19855_, entity.m_20186_())
        val d2 = Mth.m_14139_(partialTicksD, entity.f_36104_, entity.f_36075_) -
                Mth.m_14139_(partialTicksD, entity.f_19856_, entity.m_20189_())
        val f = entity.f_20884_ + (entity.f_20883_ - entity.f_20884_) * partialTicks
        val d3 = Mth.m_14031_(f.getRad()).toDouble()
        val d4 = (-Mth.m_14089_(f.getRad())).toDouble()
        // A vertical offset of 0.3 gives 3. The clamp to [-6, 32] limits how far vertical motion
        // can lift the cape.
        var f1 = d1.toFloat() * 10.0f
        f1 = Mth.m_14036_(f1, -6.0f, 32.0f)
        // Projects the offset onto the body's facing (f2) and its side (f3).
        val f2 = d0 * d3 + d2 * d4
        val f3 = d0 * d4 - d2 * d3
        // Only backward swing counts. For example, a 0.5 offset gives 50, and anything past 1.5
        // caps at 150.
        var f4 = Mth.m_14036_(f2.toFloat() * 100.0f, 0.0f, 150.0f)
        val f5 = Mth.m_14036_(f3.toFloat() * 100.0f, -20.0f, 20.0f)
        if (f4 < 0.0f) {
            f4 = 0.0f
        }
        val f6 = Mth.m_14179_(partialTicks, entity.f_36099_, entity.f_36100_)
        // The walk bob is scaled by the interpolated f6, so it vanishes when f6 is 0.
        f1 += Mth.m_14031_(Mth.m_14179_(partialTicks, entity.f_19867_, entity.f_19787_) * 6.0f) * 32.0f * f6
        if (entity.m_6047_()) {
            f1 += 25.0f
        }
        f1 += 6.0f
        // The order (lift, swing, sway) matches renderLayer's f, f1, f2 parameters.
        return Triple(f1, f4, f5)
    }

    override fun m_6494_(
        poses: PoseStack,
        source: MultiBufferSource,
        lights: Int,
        entity: AbstractClientPlayer,
        limbSwing: Float,
        limbSwingAmount: Float,
        partialTicks: Float,
        ageInTicks: Float,
        netHeadYaw: Float,
        headPitch: Float
    ) {
        if (entity.m_20145_()) return

        val stack = entity.m_6844_(EquipmentSlot.CHEST)
        // When the chest slot holds this item, neither kind of cape is drawn.
        if (stack.m_41720_() == Items.f_42741_) return

        // An RSMC cape takes priority. When it draws, the vanilla cape is skipped, so the two
        // never stack.
        if (tryRenderCapeRSMC(poses, source, lights, entity, partialTicks)) return

        if (!entity.m_108555_()) return
        if (!entity.m_36170_(PlayerModelPart.CAPE)) return

        // A null texture means nothing is drawn.
        val cloakTextureLocation = entity.m_108561_() ?: return

        val (f1, f2, f3) = getFs(entity, partialTicks)

        // A white, fully opaque tint draws the texture unchanged.
        renderLayer(poses, source, lights, f1, f2, f3, 1f, 1f, 1f, 1f, cloakTextureLocation)
    }
}
