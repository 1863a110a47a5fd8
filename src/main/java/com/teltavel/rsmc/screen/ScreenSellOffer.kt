package com.teltavel.rsmc.screen

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.exchange.NewOfferAccepted
import com.teltavel.rsmc.packets.exchange.SetExchangeCoins
import com.teltavel.rsmc.trading.exchange.ContainerSellOffer
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory

/**
 * The noted stack goes into the slot, the price per item into the box; confirm puts it up for sale.
 */
class ScreenSellOffer(private val sellOffer: ContainerSellOffer, playerInventory: Inventory, name: Component) :
    AbstractContainerScreen<ContainerSellOffer>(sellOffer, playerInventory, name) {

    init {
        // The player's slots start 66 px down.
        f_97727_ = 148
    }

    override fun m_7856_() {
        super.m_7856_()
        m_142416_(EditBox(f_96547_, guiLeft + 50, guiTop + 20, 60, 10, TranslatableComponent("gui.exchange.price")).apply {
            // Digits only; ten digits past Int's range count as 0.
            m_94153_ { it.length <= 10 && it.all(Char::isDigit) }
            m_94151_ { RSMCPacketHandler.sendToServer(SetExchangeCoins(it.toIntOrNull() ?: 0)) }
        })
        m_142416_(Button(guiLeft + 116, guiTop + 15, 52, 20, TranslatableComponent("gui.exchange.confirm")) {
            RSMCPacketHandler.sendToServer(NewOfferAccepted)
            sellOffer.postOfferClient()
        })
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
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/container/sell_offer.png")
    }
}
