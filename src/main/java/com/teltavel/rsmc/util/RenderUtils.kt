package com.teltavel.rsmc.util

import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component

object RenderUtils {
    private val font get() = Minecraft.m_91087_().f_91062_

    /**
     * Draws text at (x, y) scaled by scale, with its top left corner at (x, y).
     */
    fun drawScaledText(poses: PoseStack, scale: Float, text: Component, x: Int, y: Int, color: Int) {
        poses.m_85836_()
        poses.m_85837_(x.toDouble(), y.toDouble(), 0.0)
        poses.m_85841_(scale, scale, 1f)
        font.m_92889_(poses, text, 0f, 0f, color)
        poses.m_85849_()
    }

    /**
     * Like drawScaledText, with the text centred on x.
     */
    fun drawCenteredScaledText(poses: PoseStack, scale: Float, text: Component, x: Int, y: Int, color: Int) {
        val halfWidth = (font.m_92852_(text) * scale / 2).toInt()
        drawScaledText(poses, scale, text, x - halfWidth, y, color)
    }

    /**
     * Like drawScaledText, shrunk further when the text would be wider than maxWidth.
     */
    fun drawScaledFitText(poses: PoseStack, text: Component, scale: Float, maxWidth: Int, x: Int, y: Int, color: Int) {
        val width = font.m_92852_(text) * scale
        val fitScale = if (width > maxWidth && width > 0) scale * maxWidth / width else scale
        drawScaledText(poses, fitScale, text, x, y, color)
    }

    /**
     * A tooltip of the lines, each wrapped at maxWidth, with a border of the given colour.
     */
    fun drawTooltip(poses: PoseStack, lines: List<Component>, mouseX: Int, mouseY: Int, maxWidth: Int, color: Int) {
        val window = Minecraft.m_91087_().getWindow()
        val border = color or (0xFF shl 24)
        val borderEnd = (border and 0xFEFEFE shr 1) or (border and (0xFFFFFF).inv())
        Tooltip(lines.map { TooltipTextComponent(it, maxWidth) })
            .render(poses, mouseX, mouseY, window.getGuiScaledWidth(), window.getGuiScaledHeight(), TOOLTIP_BACKGROUND, border, borderEnd)
    }

    private const val TOOLTIP_BACKGROUND = -267386864
}
