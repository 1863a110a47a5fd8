/*
 * Measures a vertical stack of tooltip items and draws it next to the mouse. The width is that of
 * the widest item, and the height is the items' heights plus 2 px between each pair. render moves
 * the box to keep it on screen, draws the framed background, then draws each item below the one
 * before.
 */
package com.teltavel.rsmc.screen.tooltip

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.GuiComponent
import kotlin.math.max

/**
 * A tooltip of several items, drawn like the vanilla one: beside the mouse, kept on screen, on a
 * background with a border that fades from borderStart at the top to borderEnd at the bottom.
 */
class Tooltip(private val items: List<TooltipItem>) {
    /**
     * Gives 0 for a tooltip with no items.
     */
    val width: Int
        get() = items.maxOfOrNull { it.width } ?: 0

    /**
     * For example, items 10, 9 and 9 px high give 28 + 2 * 2 = 32.
     */
    val height: Int
        get() = items.sumOf { it.height } + SPACING * max(0, items.size - 1)

    fun render(
        poses: PoseStack, mouseX: Int, mouseY: Int, screenWidth: Int, screenHeight: Int,
        backgroundColor: Int, borderStart: Int, borderEnd: Int, textColor: Int = 0xFFFFFF
    ) {
        if (items.isEmpty()) return
        val w = width
        val h = height
        var left = mouseX + 12
        var top = mouseY - 12
        // The box flips to the left of the cursor when it and its 4 px frame would pass the right
        // edge. For example, mouseX 300, w 100 and screenWidth 400 give 312 + 104 > 400, so left
        // becomes 184.
        if (left + w + 4 > screenWidth) left = mouseX - 16 - w
        // The box is pulled up to fit the bottom, then kept at least 4 px from the top, so a
        // tooltip taller than the screen stays pinned at the top.
        if (top + h + 6 > screenHeight) top = screenHeight - h - 6
        top = max(top, 4)

        // Pushed 400 forward in depth so it covers what was drawn before it; the pose is popped
        // again after the items.
        poses.m_85836_()
        poses.m_85837_(0.0, 0.0, 400.0)
        Background.draw(poses, left, top, w, h, backgroundColor, borderStart, borderEnd)
        var y = top
        items.forEach {
            it.render(poses, left, y, textColor)
            y += it.height + SPACING
        }
        poses.m_85849_()
    }

    /**
     * Fills a frame 4 px past the content on every side, leaving out the outer corner pixels, then
     * draws a 1 px border inside it. The border's sides fade from borderStart to borderEnd, its
     * top line is all borderStart and its bottom line all borderEnd.
     */
    private object Background : GuiComponent() {
        fun draw(poses: PoseStack, x: Int, y: Int, w: Int, h: Int, background: Int, borderStart: Int, borderEnd: Int) {
            m_93179_(poses, x - 3, y - 4, x + w + 3, y - 3, background, background)
            m_93179_(poses, x - 3, y + h + 3, x + w + 3, y + h + 4, background, background)
            m_93179_(poses, x - 3, y - 3, x + w + 3, y + h + 3, background, background)
            m_93179_(poses, x - 4, y - 3, x - 3, y + h + 3, background, background)
            m_93179_(poses, x + w + 3, y - 3, x + w + 4, y + h + 3, background, background)
            m_93179_(poses, x - 3, y - 3 + 1, x - 3 + 1, y + h + 3 - 1, borderStart, borderEnd)
            m_93179_(poses, x + w + 2, y - 3 + 1, x + w + 3, y + h + 3 - 1, borderStart, borderEnd)
            m_93179_(poses, x - 3, y - 3, x + w + 3, y - 3 + 1, borderStart, borderStart)
            m_93179_(poses, x - 3, y + h + 2, x + w + 3, y + h + 3, borderEnd, borderEnd)
        }
    }

    companion object {
        private const val SPACING = 2
    }
}
