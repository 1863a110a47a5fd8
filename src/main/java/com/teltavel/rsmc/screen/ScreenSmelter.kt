/*
 * Renders the smelter container screen. m_6305_ runs m_7333_, super.m_6305_ and m_7025_ in that
 * order. m_7286_ draws the BACKGROUND panel plus a progress strip, and m_7027_ draws the centered
 * title and the f_169604_ text.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerSmelter
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory

class ScreenSmelter(private val smelter: ContainerSmelter, playerInventory: Inventory, name: Component) : AbstractContainerScreen<ContainerSmelter>(smelter, playerInventory, name) {

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.m_7333_(poses)
        super.m_6305_(poses, mouseX, mouseY, partialTicks)
        this.m_7025_(poses, mouseX, mouseY)
    }

    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.m_157456_(0, BACKGROUND)
        val left = guiLeft
        val top = guiTop
        m_93228_(poses, left, top, 0, 0, xSize, ySize)
        // Copies a strip from texture x 176 to offset (76, 34), 17 high and progressLevel wide, so
        // its drawn width grows with progress.
        m_93228_(poses, left + 76, top + 34, 176, 0, progressLevel, 17)
    }

    override fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {
        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, xSize / 2, 4, 4210752)
        this.f_96547_.m_92889_(poses, f_169604_, 8.0f, ySize - 96 + 2, 4210752)
    }

    /**
     * Scales getProgressFloat to pixels and truncates: 0.5 gives 12, 0.99 gives 23, and only 1.0
     * reaches 24.
     */
    private val progressLevel: Int get() = (smelter.getProgressFloat() * 24).toInt()

    companion object {
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/container/smelter_gui.png")
    }
}
