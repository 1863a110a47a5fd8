/*
 * A container screen that draws one texture from the rsmc namespace as its panel and labels it.
 * The constructor stores the height before any frame is drawn. Each frame, the render override
 * wraps the superclass draw between two calls on this screen, and the background and label
 * overrides draw the texture, the title and the inventory label.
 */
package com.teltavel.rsmc.screen

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

/**
 * A menu's screen of [ySize] px that draws the container texture [name] as its background, the
 * title centred above and the inventory label 94 px above the panel's bottom edge.
 */
open class ScreenBackground<T : AbstractContainerMenu>(
    menu: T,
    playerInventory: Inventory,
    title: Component,
    name: String,
    ySize: Int = 166
) : AbstractContainerScreen<T>(menu, playerInventory, title) {

    private val background = ResourceLocation("rsmc", "textures/gui/container/$name.png")

    init {
        // The constructor parameter is only visible during construction, so the height is kept in
        // an inherited field.
        f_97727_ = ySize
    }

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.m_7333_(poses)
        super.m_6305_(poses, mouseX, mouseY, partialTicks)
        this.m_7025_(poses, mouseX, mouseY)
    }

    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.m_157456_(0, background)
        m_93228_(poses, guiLeft, guiTop, 0, 0, xSize, ySize)
    }

    override fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {
        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, xSize / 2, 4, 4210752)
        // With the default height, the label sits at y = 166 - 96 + 2 = 72.
        f_96547_.m_92889_(poses, f_169604_, 8.0f, (ySize - 96 + 2).toFloat(), 4210752)
    }
}
