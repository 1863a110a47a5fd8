/*
 * Lists the skill guide's category keys in a scrolling list. A left click stores the row index,
 * which both the highlight and getCurrentElement read back.
 */
package com.teltavel.rsmc.screen.skills.guide

import com.teltavel.rsmc.screen.RSMCGuiScrollingList
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Gui
import net.minecraft.network.chat.TranslatableComponent

/**
 * The skill guide's categories, named by their translation keys; a left click selects one.
 */
class GuiSkillGuideCategoryList(xPos: Int, yPos: Int, private val categories: List<String>) :
    RSMCGuiScrollingList(xPos, yPos, WIDTH, HEIGHT, CATEGORY_HEIGHT) {

    /**
     * Starts on the first row. It is never checked against the list size, so reads go through
     * getOrElse.
     */
    private var currentIndex = 0

    /**
     * Gives an empty key when the list is empty or the stored index lies past its end.
     */
    fun getCurrentElement(): String = categories.getOrElse(currentIndex) { "" }

    override fun getSize() = categories.size

    override fun elementClicked(index: Int, button: Int) {
        if (button == 0) {
            currentIndex = index
        }
    }

    override fun renderElement(poses: PoseStack, index: Int, x: Int, y: Int) {
        if (index == currentIndex) {
            // The selected row gets a translucent white wash over its full 66 by 18 cell.
            Gui.m_93172_(poses, x, y, x + WIDTH, y + CATEGORY_HEIGHT, 0x30_FF_FF_FF)
        }
        // The text starts 2 px in and is fitted to 62 px, which leaves 2 px free on each side.
        RenderUtils.drawScaledFitText(poses, TranslatableComponent(categories[index]), 1f, WIDTH - 4, x + 2, y + 5, 0x00_FF_FF_FF)
    }

    override fun elementMouseOver(poses: PoseStack, index: Int, mouseX: Int, mouseY: Int, screenWidth: Int, screenHeight: Int) {}

    companion object {
        private const val WIDTH = 66
        private const val HEIGHT = 216
        private const val CATEGORY_HEIGHT = 18
    }
}
