/*
 * Shows the carpenter table container: a background, a progress bar whose width follows the
 * container's progressFloat, and text labels. The init block sets f_97726_ to 176 and f_97727_ to
 * 240. m_6305_ draws m_7333_, then the superclass contents, then m_7025_, and the superclass calls
 * m_7286_ and m_7027_ for the background and text layers.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerCarpenterTable
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory

class ScreenCarpenterTable(
    private val carpenterTable: ContainerCarpenterTable,
    playerInventory: Inventory,
    name: Component
) :
    AbstractContainerScreen<ContainerCarpenterTable>(carpenterTable, playerInventory, name) {

    companion object {
        private val BACKGROUND_TEXTURE =
            ResourceLocation("rsmc", "textures/gui/container/carpenter_table.png")
    }

    init {
        f_97726_ = 176
        f_97727_ = 240
    }

    override fun m_6305_(poseStack: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.m_7333_(poseStack)
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks)
        this.m_7025_(poseStack, mouseX, mouseY)
    }

    override fun m_7286_(
        poseStack: PoseStack,
        partialTicks: Float, mouseX: Int, mouseY: Int
    ) {
        // The shader, colour and texture are set before either blit, so both the background and
        // the bar use them.
        RenderSystem.m_157427_ { GameRenderer.m_172817_() }
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.m_157456_(0, BACKGROUND_TEXTURE)
        m_93228_(poseStack, guiLeft, guiTop, 0, 0, xSize, ySize)
        // The bar is cut from the texture starting at u 176, right of the 176-wide background. Its
        // drawn width grows with progress up to 34 pixels, and its height is always 34.
        m_93228_(poseStack, guiLeft + 136, guiTop + 129, 176, 0, getProgressLevel(), 34)
    }

    override fun m_7027_(poseStack: PoseStack, mouseX: Int, mouseY: Int) {
        // The three labels share x 153 and are stacked 36 pixels apart, at y 20, 56 and 92.
        ScreenUtils.drawCenteredString(
            f_96547_, poseStack,
            TranslatableComponent("gui.carpenter_table.material"),
            153, 20, 0x404040
        )

        ScreenUtils.drawCenteredString(
            f_96547_, poseStack,
            TranslatableComponent("gui.carpenter_table.nails"),
            153, 56, 0x404040
        )

        ScreenUtils.drawCenteredString(
            f_96547_, poseStack,
            TranslatableComponent("gui.carpenter_table.size"),
            153, 92, 0x404040
        )

        ScreenUtils.drawCenteredString(f_96547_, poseStack, this.f_96539_, xSize / 2, 4, 0x404040)
        // This label is drawn left-aligned, not centred. With ySize 240, it sits at x 8 and y 146.
        f_96547_.m_92889_(poseStack, f_169604_, 8f, 2f + ySize - 96, 0x404040)
    }

    /**
     * The value is truncated toward zero. For example, progressFloat 0.5 gives 17 and 1.0 gives
     * the full 34.
     */
    private fun getProgressLevel() = (carpenterTable.progressFloat * 34).toInt()
}
