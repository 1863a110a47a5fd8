package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerCharmingTable
import com.teltavel.rsmc.magic.charm.Charms
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory

class ScreenCharmingTable(table: ContainerCharmingTable, playerInventory: Inventory, name: Component) :
    AbstractContainerScreen<ContainerCharmingTable>(table, playerInventory, name) {

    /**
     * One button per charm in a row above the slots; button n picks the n-th charm through the
     * menu's button id, as the enchanting table's buttons do.
     */
    override fun m_7856_() {
        super.m_7856_()
        Charms.forEachIndexed { i, charm ->
            m_142416_(Button(guiLeft + 8 + i * 41, guiTop + 16, 40, 20, charm.displayName) {
                f_96541_!!.f_91072_.m_105208_(f_97732_.f_38840_, i)
            })
        }
    }

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.m_7333_(poses)
        super.m_6305_(poses, mouseX, mouseY, partialTicks)
        this.m_7025_(poses, mouseX, mouseY)
    }

    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.m_157456_(0, BACKGROUND)
        m_93228_(poses, guiLeft, guiTop, 0, 0, xSize, ySize)
    }

    override fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {
        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, xSize / 2, 4, 4210752)
        f_96547_.m_92889_(poses, f_169604_, 8.0f, (ySize - 96 + 2).toFloat(), 4210752)
    }

    companion object {
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/container/charming_table.png")
    }
}
