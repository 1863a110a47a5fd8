/*
 * Renders a component as a tooltip body wrapped to maxWidth pixels, with lines spaced one pixel
 * further apart than the font's line height.
 */
package com.teltavel.rsmc.screen.tooltip

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.network.chat.Component
import net.minecraft.util.FormattedCharSequence

class TooltipTextComponent(
    private val component: Component,
    private val maxWidth: Int = 150
) : TooltipItem {
    /**
     * This is recomputed on every access, so width, height and render each wrap the text again.
     */
    private val splitText: List<FormattedCharSequence>
        get() = font.split(component, maxWidth)

    private val offsetPerLine: Int
        get() = font.lineHeight + 1

    /**
     * The width is that of the widest wrapped line, not maxWidth.
     */
    override val width get() = splitText.maxOf { font.width(it) }
    override val height get() = splitText.size * offsetPerLine

    override fun render(poses: PoseStack, x: Int, y: Int, textColor: Int) {
        splitText.forEachIndexed { index, formattedCharSequence ->
            font.draw(poses, formattedCharSequence, x.toFloat(), y + (index * offsetPerLine).toFloat(), textColor)
        }
    }
}
