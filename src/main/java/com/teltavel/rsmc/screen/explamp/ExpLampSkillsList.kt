/*
 * Shows a scrolling list of skills, one row per skill, and remembers which row was last
 * left-clicked. The scrolling-list base calls getSize, renderElement and elementClicked. The
 * owning screen reads currentElement to get the chosen skill, which is the first skill until a row
 * is clicked.
 */
package com.teltavel.rsmc.screen.explamp

import com.teltavel.rsmc.screen.RSMCGuiScrollingList
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Gui

class ExpLampSkillsList(xPos: Int, yPos: Int, private val skills: List<SkillBase>) :
    RSMCGuiScrollingList(xPos, yPos, WIDTH, HEIGHT, SKILL_HEIGHT) {

    /**
     * Starts at 0, so reading currentElement throws if the skill list is empty.
     */
    private var currentIndex: Int = 0
    val currentElement: SkillBase
        get() = skills[currentIndex]

    override fun getSize(): Int = skills.size

    override fun elementClicked(index: Int, button: Int) {
        // Only button 0 (left) changes the selection.
        if (button == 0) {
            currentIndex = index
        }
    }

    override fun renderElement(poses: PoseStack, index: Int, x: Int, y: Int) {
        if (index == currentIndex) {
            Gui.fill(poses, x, y, x + WIDTH, y + SKILL_HEIGHT, 0x30_FF_FF_FF)
        }
        RenderUtils.drawScaledFitText(poses, skills[index].displayName, 1f, WIDTH - 4, x + 2, y + 5, 0x00_FF_FF_FF)
    }

    override fun elementMouseOver(
        poses: PoseStack,
        index: Int,
        mouseX: Int,
        mouseY: Int,
        screenWidth: Int,
        screenHeight: Int
    ) {
    }

    companion object {
        private const val WIDTH = 100
        private const val HEIGHT = 180
        private const val SKILL_HEIGHT = 18
    }
}
