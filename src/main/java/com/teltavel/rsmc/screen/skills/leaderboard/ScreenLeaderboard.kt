/*
 * Shows a centred 176 by 226 textured panel holding the leaderboard list, a title and an info
 * line, and returns to the given skills screen when closed. The panel's top-left corner is
 * recomputed from the current screen size on every scroll and every draw, then handed to the list,
 * so the list follows window resizes. Clicks go to the list first and reach the default screen
 * handling only when the list does not consume them.
 */
package com.teltavel.rsmc.screen.skills.leaderboard

import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation

@Suppress("UnstableApiUsage")
class ScreenLeaderboard(
    title: Component,
    elements: List<LeaderboardElement>,
    private val skillsScreen: ScreenSkills,
) : Screen(title) {
    companion object {
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/leaderboard.png")

        private const val xSize = 176
        private const val ySize = 226
    }

    /**
     * The list is built once, so its scroll state lasts for the life of the screen.
     */
    private val leaderboardList = GuiLeaderboardList(13, 13, elements)

    override fun mouseScrolled(x: Double, y: Double, scroll: Double): Boolean {
        val left = (width - xSize) / 2
        val top = (height - ySize) / 2
        return leaderboardList.mouseScrolled(left, top, x, y, scroll)
    }

    /**
     * Esc goes back to the skills screen instead of the game.
     */
    override fun onClose() {
        Minecraft.getInstance().setScreen(skillsScreen)
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        return if (leaderboardList.mouseClicked(button)) true else super.mouseClicked(mouseX, mouseY, button)
    }

    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        renderBackground(poses)

        val left = (width - xSize) / 2
        val top = (height - ySize) / 2

        // The texture shader, an untinted white colour and texture slot 0 must be set before blit,
        // or the panel draws with whatever render state was left over.
        RenderSystem.setShader { GameRenderer.getPositionTexShader() }
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.setShaderTexture(0, BACKGROUND)
        blit(poses, left, top, 0, 0, xSize, ySize)

        val x = this.width / 2
        // The title sits 3 pixels below the panel top, and the info line sits 215 pixels down,
        // near the 226 pixel bottom edge.
        ScreenUtils.drawCenteredString(font, poses, title, x, top + 3, 0x000000)

        val infoString = TranslatableComponent("gui.leaderboard.info")
        ScreenUtils.drawCenteredString(font, poses, infoString, x, top + 215, 0x000000)

        // The list is drawn last so that it appears over the panel texture.
        leaderboardList.drawScreen(poses, left, top, mouseX, mouseY, width, height)
    }
}
