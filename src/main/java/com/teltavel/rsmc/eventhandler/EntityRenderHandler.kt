/*
 * Draws an overlay above nearby living entities: a health bar when they are below full health,
 * their combat level tinted by the level gap to the camera entity, and an overhead prayer icon.
 * Entities are queued as each finishes its own render event and drawn together when the level
 * render ends, after which the queue is cleared, so the shared list only holds one frame's
 * entities. Each overlay sits at the entity's height plus 0.5, in a rotated and scaled space. The
 * health bar's returned offset decides how far the combat level and the prayer icon are shifted.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import com.mojang.math.Matrix4f
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.client.event.RenderLevelLastEvent
import net.minecraftforge.client.event.RenderLivingEvent
import net.minecraftforge.client.gui.GuiUtils
import net.minecraftforge.eventbus.api.SubscribeEvent
import kotlin.math.ceil

object EntityRenderHandler {

    /**
     * Filled by renderSpecials and drained by renderLevelLast in the same frame; duplicates are
     * not filtered, so an entity queued twice is drawn twice.
     */
    private val entitiesToRender = ArrayList<LivingEntity>()
    /**
     * Ordered bands checked by getCombatColor; the first match wins.
     */
    private val combatColorPredicates = ArrayList<ColorPredicate>()

    init {
        // Bands of camera combat minus entity combat: red when the entity is 10 or more levels
        // above, yellow at 0, green when it is 10 or more below; together they cover every
        // integer, e.g. -5 falls in the -6..-4 band.
        combatColorPredicates.add(ColorPredicate(0xFF0000) { it <= -10 })
        combatColorPredicates.add(ColorPredicate(0xFF3000) { it >= -9 && it < -6 })
        combatColorPredicates.add(ColorPredicate(0xFF7000) { it >= -6 && it < -3 })
        combatColorPredicates.add(ColorPredicate(0xFFB000) { it >= -3 && it < 0 })
        combatColorPredicates.add(ColorPredicate(0xFFFF00) { it == 0 })
        combatColorPredicates.add(ColorPredicate(0xC0FF00) { it >= 1 && it < 4 })
        combatColorPredicates.add(ColorPredicate(0x80FF00) { it >= 4 && it < 7 })
        combatColorPredicates.add(ColorPredicate(0x40FF00) { it >= 7 && it < 10 })
        combatColorPredicates.add(ColorPredicate(0xFF00) { it >= 10 })
    }

    fun addRenderEntity(entity: LivingEntity) {
        entitiesToRender.add(entity)

    }

    @SubscribeEvent
    fun renderLevelLast(event: RenderLevelLastEvent) {
        if (entitiesToRender.isEmpty()) return
        val cameraEntity = Minecraft.m_91087_().m_91288_()!!
        val poses = event.poseStack
        val camera = Minecraft.m_91087_().m_91290_().f_114358_
        val (cx, cy, cz) = camera.m_90583_()
        // Shader and state are set again for each entity because renderOverheadPrayer switches to
        // another shader, and the next health bar needs this one.
        entitiesToRender.forEach { entity ->
            val (x, y, z) = entity.m_20182_()

            RenderSystem.m_157427_(GameRenderer::m_172811_)
            RenderSystem.m_69482_()
            RenderSystem.m_69472_()

            poses.m_85836_()
            // Moves the origin to the entity's position relative to the camera position.
            poses.m_85837_(x - cx, y - cy, z - cz)
            // The result is -2 without a bar and -12 with one; it shifts the combat level text,
            // and 12 less than it shifts the prayer icon.
            val offset = renderHealthBar(poses, entity)
            renderCombatLevel(poses, entity, offset, cameraEntity)
            renderOverheadPrayer(poses, entity, offset - 12)
            poses.m_85849_()
        }
        // Clearing keeps the queue to one frame; the next frame's render events queue entities
        // again.
        entitiesToRender.clear()
    }


    @SubscribeEvent
    fun renderSpecials(event: RenderLivingEvent.Post<*, *>) {
        // Nothing is queued while there is no camera entity.
        val cameraEntity = Minecraft.m_91087_().m_91288_() ?: return
        val entity = event.entity
        // Queue entities within 20 blocks of the camera entity for the overlay pass
        if (entity.m_142582_(cameraEntity) && entity.m_20280_(cameraEntity) <= 400 && !entity.m_20363_(cameraEntity)) {
            addRenderEntity(entity)
        }
    }

    private fun getCombatColor(difference: Int): Int {
        // Example: camera level 50 and entity level 55 give -5 and color 0xFF7000.
        return combatColorPredicates.firstOrNull { it.matches(difference) }?.color ?: 0xFFFF00
    }

    private fun renderCombatLevel(poses: PoseStack, entity: LivingEntity, offset: Int, cameraEntity: Entity) {
        // A camera entity that is not a LivingEntity, or has no rsmc data, counts as level 0.
        val cameraCombat = (cameraEntity as? LivingEntity)?.getRsmc()?.skills?.combatLevel ?: 0
        val combatLevel = entity.getRsmc().skills.combatLevel
        val color = getCombatColor(cameraCombat - combatLevel)
        val scaleToGui = 1.0f / 37.5f
        val height = entity.m_20206_() + 0.5f
        val combatLevelString = combatLevel.toString()
        val font = Minecraft.m_91087_().f_91062_
        // Half the text width, rounded down by integer division, so the text is centred on x = 0.
        val halfWidth = font.m_92895_(combatLevelString) / 2

        poses.m_85836_()
        poses.m_85837_(0.0, height.toDouble(), 0.0)
        poses.m_85845_(Minecraft.m_91087_().m_91290_().m_114470_())
        // Negative x and y factors mirror both axes; at 1/37.5, 37.5 units equal one world unit.
        poses.m_85841_(-scaleToGui, -scaleToGui, scaleToGui)
        font.m_92883_(poses, combatLevelString, -halfWidth.toFloat(), offset.toFloat(), color)
        poses.m_85849_()
    }

    private fun renderOverheadPrayer(poses: PoseStack, entity: LivingEntity, offset: Int) {
        // Only the first active overhead prayer is drawn; with none, the method returns before
        // changing the shader.
        val prayer = entity.getRsmc().prayer.activePrayers.firstOrNull { it.overhead } ?: return

        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157456_(0, prayer.prayerIcon)
        RenderSystem.m_69493_()

        // The 256-unit icon spans 256 / 512 = 0.5 world units.
        val scaleToGui = 1.0f / 512.0f
        val height = entity.m_20206_() + 0.5f

        poses.m_85836_()
        poses.m_85837_(0.0, height.toDouble(), 0.0)
        poses.m_85845_(Minecraft.m_91087_().m_91290_().m_114470_())
        poses.m_85841_(-scaleToGui, -scaleToGui, scaleToGui)
        // Starting at -128 centres the icon; at full health offset is -14, so y = -128 + (-14 *
        // 12) = -296.
        GuiUtils.drawTexturedModalRect(poses, -128, (-128 + offset * 12), 0, 0, 256, 256, 0.0f)
        poses.m_85849_()
    }

    private fun renderHealthBar(poses: PoseStack, entity: LivingEntity): Int {
        val health = entity.m_21223_()
        val maxHealth = entity.m_21233_()
        // At full health no bar is drawn, and the smaller offset -2 is returned.
        if (health >= maxHealth) return -2
        val maxBarWidth = 40
        val xOff = maxBarWidth / 2
        // Rounded up, so any health above zero shows at least one unit: health 1 of 3 gives
        // ceil(13.3) = 14 of 40.
        val healthBarWidth = ceil((maxBarWidth * health).toDouble() / maxHealth).toInt()
        val scaleToGui = 1.0f / 37.5f
        val height = entity.m_20206_() + 0.5f

        poses.m_85836_()
        poses.m_85837_(0.0, height.toDouble(), 0.0)
        poses.m_85845_(Minecraft.m_91087_().m_91290_().m_114470_())
        poses.m_85841_(-scaleToGui, -scaleToGui, scaleToGui)
        val matrix = poses.m_85850_().m_85861_()
        // The black frame is 2 units wider than the full bar on each side (x -22..22, y -4..4);
        // the red fill at z -0.1 runs from x -20 to -20 + healthBarWidth.
        drawSolidRect(matrix, -xOff - 2, -4, xOff + 2, 4, 0.0f, 0x000000)
        drawSolidRect(matrix, -xOff, -2, -xOff + healthBarWidth, 2, -0.1f, 0xFF0000)
        poses.m_85849_()
        return -12
    }

    private fun drawSolidRect(matrix: Matrix4f, x1: Int, y1: Int, x2: Int, y2: Int, zLevel: Float, color: Int) {
        // Splits the packed 0xRRGGBB value with the Int component functions below, e.g. 0xFF7000
        // gives 255, 112, 0.
        val (r, g, b) = color
        // Vertices go x1y1, x1y2, x2y2, x2y1, which makes one quad per call.
        draw(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_) { buffer ->
            buffer.posCol(matrix, x1, y1, zLevel, r, g, b)
                .posCol(matrix, x1, y2, zLevel, r, g, b)
                .posCol(matrix, x2, y2, zLevel, r, g, b)
                .posCol(matrix, x2, y1, zLevel, r, g, b)
        }
    }

    private fun BufferBuilder.posCol(
        matrix: Matrix4f,
        x: Int,
        y: Int,
        z: Float,
        r: Int,
        g: Int,
        b: Int,
        a: Int = 0xFF
    ): BufferBuilder {
        // Alpha defaults to 0xFF, fully opaque; the receiver is returned so calls chain.
        m_85982_(matrix, x.toFloat(), y.toFloat(), z).m_6122_(r, g, b, a).m_5752_()
        return this
    }

    private fun draw(
        mode: VertexFormat.Mode,
        format: VertexFormat,
        block: (BufferBuilder) -> Unit
    ) {
        val tesselator = Tesselator.m_85913_()
        val buffer = tesselator.m_85915_()
        // The buffer is started with the given mode and format before block adds vertices, and the
        // tesselator call after it finishes the batch; with QUADS, block must add vertices in
        // groups of four.
        buffer.m_166779_(mode, format)
        block(buffer)
        tesselator.m_85914_()
    }

    // RGB channels of a packed 0xRRGGBB color
    private operator fun Int.component1(): Int = this shr 16 and 0xFF

    private operator fun Int.component2(): Int = this shr 8 and 0xFF

    private operator fun Int.component3(): Int = this and 0xFF

    /**
     * Pairs a packed color with the test for a combat level difference.
     */
    private class ColorPredicate(val color: Int, val matches: (Int) -> Boolean)


}
