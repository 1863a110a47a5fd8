/*
 * Draws a cape on players as a layer of the player model. The render entry point skips invisible
 * players and one specific chest item. It then tries the cape in the RSMC equipment cape slot, and
 * falls back to the player's own cape texture only when that slot holds no CapeProvider. Both
 * paths share getCapeAngles, which turns cloak lag, body yaw, walk bob and crouching into three
 * angles, and renderLayer, which poses and draws the cloak part once for each texture and tint.
 */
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

@OnlyIn(Dist.CLIENT)
class RSMCCapeLayer(
    parent: RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>,
    model: ModelPart
) : RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>(parent) {
    /**
     * Looked up once by name from the model given at construction, so that model must contain a
     * child called cloak.
     */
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
        // Any item that is not a CapeProvider returns false, letting the caller fall back to the
        // player's own cape.
        val capeProvider = item as? CapeProvider ?: return false
        val itemColors = Minecraft.m_91087_().itemColors
        val (lift, swing, sway) = getCapeAngles(entity, partialTicks)
        // Angles are computed once above, so every call of this lambda draws the cloak again in
        // the same pose with that call's tint and texture, on top of earlier draws.
        TextureLayer.render(capeProvider.layers, entity, stack, itemColors) { r, g, b, a, texture ->
            renderLayer(poses, source, lights, lift, swing, sway, r, g, b, a, texture)
        }
        return true
    }

    private fun renderLayer(
        poses: PoseStack,
        source: MultiBufferSource,
        lights: Int,
        lift: Float,
        swing: Float,
        sway: Float,
        r: Float,
        g: Float,
        b: Float,
        a: Float,
        capeResource: ResourceLocation
    ) {
        // Pushes a pose that the final call pops, keeping the offset and rotations below local to
        // this one draw.
        poses.m_85836_()
        poses.m_85837_(0.0, 0.0, 0.125)
        // When the player is standing still and not crouching, lift is 6 and swing is 0, giving a 12
        // degree tilt.
        poses.m_85845_(Vector3f.f_122223_.m_122240_(swing / 2.0f + lift + 6.0f))
        // Half the sway rolls the cape here and is subtracted from the 180 degree turn below; a
        // sway of 20 gives a 10 degree roll and a 170 degree turn.
        poses.m_85845_(Vector3f.f_122227_.m_122240_(sway / 2.0f))
        poses.m_85845_(Vector3f.f_122225_.m_122240_(180.0f - sway / 2.0f))
        val consumer = source.m_6299_(RenderType.m_110473_(capeResource))
        cloak.m_104306_(poses, consumer, lights, OverlayTexture.f_118083_, r, g, b, a)
        poses.m_85849_()
    }

    /**
     * Computes the cape's rotation angles from the cloak's motion relative to the player.
     */
    private fun getCapeAngles(
        entity: AbstractClientPlayer,
        partialTicks: Float
    ): Triple<Float, Float, Float> {
        val partialTicksD = partialTicks.toDouble()
        // dx..dz are the lagging cloak position minus the player position, each interpolated by
        // partialTicks.
        val dx = Mth.m_14139_(partialTicksD, entity.f_36102_, entity.f_36105_) -
                Mth.m_14139_(partialTicksD, entity.f_19854_, entity.m_20185_())
        val dy = Mth.m_14139_(partialTicksD, entity.f_36103_, entity.f_36106_) -
                Mth.m_14139_(partialTicksD, entity.f_19855_, entity.m_20186_())
        val dz = Mth.m_14139_(partialTicksD, entity.f_36104_, entity.f_36075_) -
                Mth.m_14139_(partialTicksD, entity.f_19856_, entity.m_20189_())
        // Interpolates between the previous and current body yaw: partialTicks 0 gives the
        // previous value, 1 the current one.
        val bodyYaw = entity.f_20884_ + (entity.f_20883_ - entity.f_20884_) * partialTicks
        // Sine and negated cosine of the yaw form a unit vector along the body's facing in the
        // horizontal plane.
        val facingX = Mth.m_14031_(bodyYaw.getRad()).toDouble()
        val facingZ = (-Mth.m_14089_(bodyYaw.getRad())).toDouble()
        var lift = dy.toFloat() * 10.0f
        // Vertical lag is scaled by 10 and clamped, so a cloak 1 block above the player gives 10
        // and anything past 3.2 blocks stops at 32.
        lift = Mth.m_14036_(lift, -6.0f, 32.0f)
        // Projects the offset onto the body's facing (forward) and its side (side).
        val forward = dx * facingX + dz * facingZ
        val side = dx * facingZ - dz * facingX
        // Forward lag is scaled by 100 and kept in 0 to 150, and side lag in -20 to 20; a forward
        // offset of 0.5 gives a swing of 50, which renderLayer halves to 25 degrees.
        var swing = Mth.m_14036_(forward.toFloat() * 100.0f, 0.0f, 150.0f)
        val sway = Mth.m_14036_(side.toFloat() * 100.0f, -20.0f, 20.0f)
        if (swing < 0.0f) {
            swing = 0.0f
        }
        val bob = Mth.m_14179_(partialTicks, entity.f_36099_, entity.f_36100_)
        // The walk bob is scaled by the interpolated bob, so it vanishes when bob is 0.
        lift += Mth.m_14031_(Mth.m_14179_(partialTicks, entity.f_19867_, entity.f_19787_) * 6.0f) * 32.0f * bob
        // Crouching adds 25 to lift, and renderLayer turns that into 25 more degrees of tilt.
        if (entity.m_6047_()) {
            lift += 25.0f
        }
        lift += 6.0f
        // The order (lift, swing, sway) matches renderLayer's lift, swing, sway parameters.
        return Triple(lift, swing, sway)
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
        // While the chest slot holds this item, nothing is drawn, for RSMC capes and ordinary
        // capes alike.
        if (stack.m_41720_() == Items.f_42741_) return

        // An RSMC cape, when present, replaces the player's own cape instead of drawing over it.
        if (tryRenderCapeRSMC(poses, source, lights, entity, partialTicks)) return

        // Each remaining check, and a null texture location, ends rendering with no cape.
        if (!entity.m_108555_()) return
        if (!entity.m_36170_(PlayerModelPart.CAPE)) return

        val cloakTextureLocation = entity.m_108561_() ?: return

        val (lift, swing, sway) = getCapeAngles(entity, partialTicks)

        // A white, fully opaque tint leaves the cape texture's own colours unchanged.
        renderLayer(poses, source, lights, lift, swing, sway, 1f, 1f, 1f, 1f, cloakTextureLocation)
    }
}
