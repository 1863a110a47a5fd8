/*
 * Shows the guides from the supplied function in a scrolling list. The function is called again
 * for the size, for each row drawn and for each hover, so a change of category shows up without
 * rebuilding the list.
 */
package com.teltavel.rsmc.screen.skills.guide

import com.teltavel.rsmc.screen.RSMCGuiScrollingList
import com.teltavel.rsmc.skill.guide.Guide
import com.mojang.blaze3d.vertex.PoseStack

/**
 * The guides of the selected category, asked for again on every use; hovering one shows its
 * tooltip.
 */
class GuiSkillGuideGuideList(
    private val screen: ScreenSkillGuide,
    xPos: Int,
    yPos: Int,
    private val guides: () -> List<Guide>
) : RSMCGuiScrollingList(xPos, yPos, WIDTH, HEIGHT, GUIDE_HEIGHT) {

    override fun getSize() = guides().size

    override fun elementClicked(index: Int, button: Int) {}

    override fun renderElement(poses: PoseStack, index: Int, x: Int, y: Int) {
        // getOrNull skips any row whose index no longer exists because the function has returned a
        // shorter list.
        guides().getOrNull(index)?.render(poses, screen, x, y)
    }

    override fun elementMouseOver(poses: PoseStack, index: Int, mouseX: Int, mouseY: Int, screenWidth: Int, screenHeight: Int) {
        // Hovering a guide that has no tooltip draws nothing.
        guides().getOrNull(index)?.tooltip?.render(
            poses, mouseX, mouseY, screenWidth, screenHeight, TOOLTIP_BACKGROUND, TOOLTIP_BORDER_START, TOOLTIP_BORDER_END
        )
    }

    companion object {
        private const val WIDTH = 170
        private const val HEIGHT = 216
        private const val GUIDE_HEIGHT = 18
        private const val TOOLTIP_BACKGROUND = -267386864
        private const val TOOLTIP_BORDER_START = 1347420415
        private const val TOOLTIP_BORDER_END = 1344798847
    }
}
