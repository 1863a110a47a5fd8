/*
 * Lets the player pick a skill for an experience lamp stack and confirm the choice. Each frame the
 * screen draws a textured background, its title and the embedded skill list. Clicks go to that
 * list before the widgets. Accept sends the lamp stack and the selected skill to the server, then
 * closes the screen.
 */
package com.teltavel.rsmc.screen.explamp

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.explamp.ExpLampAcceptMessage
import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.skill.SkillBase
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

class ScreenExpLamp(title: Component, skills: List<SkillBase>, private val lamp: ItemStack) : Screen(title) {
    private val xSize = 126
    private val ySize = 226
    private val skillList: ExpLampSkillsList = ExpLampSkillsList(13, 13, skills)

    /**
     * The position given here is overwritten in init, which recentres the button each time the
     * screen is laid out.
     */
    private val buttonAccept = Button(13, 198, 100, 20, TranslatableComponent("lampMenu.accept")) {
        RSMCPacketHandler.sendToServer(ExpLampAcceptMessage(lamp, skillList.currentElement))
        // Setting a null screen closes this one and returns to the game.
        Minecraft.getInstance().setScreen(null)
    }

    init {
        updateButtonStates()
    }

    private fun updateButtonStates() {
        buttonAccept.active = true
    }

    private fun setLocationAndAdd(button: Button, newX: Int, newY: Int) {
        button.x = newX
        button.y = newY
        addRenderableWidget(button)
    }

    override fun init() {
        // Centres the window: on a 400-wide screen, xEdge is (400 - 126) / 2 = 137, so the button
        // lands at x 150.
        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2
        setLocationAndAdd(buttonAccept, xEdge + 13, yEdge + 198)
    }

    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, partialTick: Float) {
        renderBackground(poses)

        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2

        // The background is bound and blitted before the title, list and widgets are drawn, so
        // they appear on top of it.
        RenderSystem.setShader(GameRenderer::getPositionTexShader)
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        RenderSystem.setShaderTexture(0, BACKGROUND)
        RenderSystem.enableBlend()
        blit(poses, xEdge, yEdge, 0, 0, xSize, ySize)

        ScreenUtils.drawCenteredString(font, poses, title, width / 2, yEdge + 5, 0x40_40_40)

        this.skillList.drawScreen(poses, xEdge, yEdge, mouseX, mouseY, width, height)
        super.render(poses, mouseX, mouseY, partialTick)
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, mouseButton: Int): Boolean {
        // The list sees the click first, and the widgets, including Accept, get it only when the
        // list does not consume it.
        if (this.skillList.mouseClicked(mouseButton)) {
            return true
        }
        return super.mouseClicked(mouseX, mouseY, mouseButton)
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    override fun isPauseScreen(): Boolean {
        return false
    }

    companion object {
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/experience_lamp.png")
    }
}
