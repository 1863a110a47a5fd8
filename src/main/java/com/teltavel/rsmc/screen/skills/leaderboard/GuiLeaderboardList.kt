/*
 * Draws a fixed 150 by 216 pixel scrolling leaderboard with one 18 pixel row per element, and
 * shows that element's tooltip while Shift is held over its row. Rows are numbered by list
 * position, the local player's row is tinted orange, and clicks do nothing.
 */
package com.teltavel.rsmc.screen.skills.leaderboard

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.RSMCGuiScrollingList
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.TextComponent

class GuiLeaderboardList(
    xPos: Int,
    yPos: Int,
    private val elements: List<LeaderboardElement>
) : RSMCGuiScrollingList(xPos, yPos, WIDTH, HEIGHT, ELEMENT_HEIGHT) {
    companion object {
        private const val WIDTH = 150
        private const val HEIGHT = 216
        private const val ELEMENT_HEIGHT = 18
    }

    override fun getSize() = elements.size

    override fun elementClicked(index: Int, button: Int) {}

    override fun renderElement(poses: PoseStack, index: Int, x: Int, y: Int) {
        // An index past the end of the list draws nothing.
        val element = elements.getOrNull(index) ?: return

        val uuid = element.uuid
        val color = if (uuid == Minecraft.getInstance().player?.uuid) 0xFF9900 else 0xFFFFFF
        // The rank comes from the position in the list, so index 0 reads "1. " followed by the
        // name.
        val text = TextComponent("${index + 1}. ").append(element.displayName)

        RenderUtils.drawCenteredScaledText(poses, 1f, text, x + (WIDTH / 2), y + 5, color)
    }

    override fun elementMouseOver(
        poses: PoseStack,
        index: Int,
        mouseX: Int,
        mouseY: Int,
        screenWidth: Int,
        screenHeight: Int
    ) {
        if (!Screen.hasShiftDown()) return
        val render = elements.getOrNull(index)?.tooltip

        // The last colour halves each RGB channel of white by masking off each channel's low bit
        // and shifting right, then ORs back the bits above 0xFFFFFF so alpha is kept; 0xFFFFFFFF
        // would become 0xFF7F7F7F.
        render?.render(poses, mouseX, mouseY, screenWidth, screenHeight, Colors.COLOR_BLACK, Colors.COLOR_WHITE, Colors.COLOR_WHITE.and(0xFEFEFE).shr(1).or(Colors.COLOR_WHITE.and(0xFFFFFF.inv())))
    }
}
