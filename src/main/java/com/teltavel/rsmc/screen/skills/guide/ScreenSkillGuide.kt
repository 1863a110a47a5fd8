/*
 * Shows a skill's guide as a fixed 256 by 240 panel centred in the window. The panel holds a
 * category list and a guide list. The guide list fetches its entries through a lambda that reads
 * the category list's current element on each call, so a category change needs no explicit
 * refresh. Scroll and click events go to the category list first and then to the guide list, and
 * one override passes back the ScreenSkills the guide was built with.
 */
package com.teltavel.rsmc.screen.skills.guide

import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.guide.SkillGuide
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation

class ScreenSkillGuide(private val skillsScreen: ScreenSkills, val skill: Skill, title: Component) : Screen(title) {
    private val skillGuide: SkillGuide = skill.skillBase.skillGuide

    private val categoryList = GuiSkillGuideCategoryList(8, 12, skillGuide.getCategories())
    /**
     * The guide list gets a lambda, not a fixed list, so each evaluation follows categoryList's
     * current selection.
     */
    private val guideList = GuiSkillGuideGuideList(this, 78, 12) { skillGuide.getGuides(categoryList.getCurrentElement()) }

    override fun m_6050_(mouseX: Double, mouseY: Double, amount: Double): Boolean {
        // Same centring as in rendering, so scrolling uses the same panel origin that was drawn;
        // with a 400-wide window, xEdge is (400 - 256) / 2 = 72.
        val xEdge = (f_96543_ - xSize) / 2
        val yEdge = (f_96544_ - ySize) / 2

        if (categoryList.mouseScrolled(xEdge, yEdge, mouseX, mouseY, amount)) return true
        if (guideList.mouseScrolled(xEdge, yEdge, mouseX, mouseY, amount)) return true
        return false
    }

    override fun m_7379_() {
        Minecraft.m_91087_().m_91152_(skillsScreen)
    }

    override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // The first list that claims the click ends the chain, and only unclaimed clicks reach the
        // superclass; the lists receive the button but not the mouse position.
        if (categoryList.mouseClicked(button)) return true
        if (guideList.mouseClicked(button)) return true
        return super.m_6375_(mouseX, mouseY, button)
    }

    override fun m_7043_(): Boolean {
        return false
    }

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        m_7333_(poses)
        val xEdge = (f_96543_ - xSize) / 2
        val yEdge = (f_96544_ - ySize) / 2

        // Shader, full white colour and GUIDE_BACKGROUND in texture slot 0 are set before the
        // background is drawn from texture origin 0,0 at xSize by ySize.
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        RenderSystem.m_157456_(0, GUIDE_BACKGROUND)
        m_93228_(poses, xEdge, yEdge, 0, 0, xSize, ySize)

        val xCenter = f_96543_ / 2
        // Title and help text are centred on the window's midpoint, the help text 11 pixels above
        // the panel's bottom edge.
        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, x = xCenter, y = yEdge + 3, color = 0x000000)
        ScreenUtils.drawCenteredString(
            f_96547_,
            poses,
            TranslatableComponent("gui.scroll.help"),
            x = xCenter,
            y = yEdge + ySize - 11,
            color = 0x000000
        )

        // The lists draw after the background and text, so they appear on top; each receives both
        // the panel origin and the full window size.
        categoryList.drawScreen(poses, xEdge, yEdge, mouseX, mouseY, f_96543_, f_96544_)
        guideList.drawScreen(poses, xEdge, yEdge, mouseX, mouseY, f_96543_, f_96544_)
    }

    companion object {
        private val GUIDE_BACKGROUND = ResourceLocation("rsmc", "textures/gui/skill_guide.png")

        private const val xSize = 256
        private const val ySize = 240
    }
}
