/*
 * Client screen for a two-player trade. It draws the trade texture, your gold, both offers' coins
 * and value, and the partner's accept state from the shared container. A coins edit box and an
 * accept button write into the container's own offer and send the change to the server with both
 * players' UUIDs. Any coin change also sends an accept reset, so an earlier accept no longer
 * counts. Widgets are placed relative to the texture in init, after the base class has centred it.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.container.inventory.InventoryTrading
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.trading.CoinsChangedMessage
import com.teltavel.rsmc.packets.trading.ResetAcceptMessage
import com.teltavel.rsmc.packets.trading.TradeAcceptedMessage
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory
import kotlin.math.min

class ScreenTrading(private val tradeContainer: ContainerTrading, playerInventory: Inventory, name: Component) : AbstractContainerScreen<ContainerTrading>(tradeContainer, playerInventory, name) {
    /**
     * Lazy because the screen's font is only set once the screen is initialized; its first use is
     * in init().
     */
    private val fieldCoins by lazy {
        EditBox(font, COINS_POS.first, COINS_POS.second, 70, 10, TranslatableComponent("")).apply {
            setFilter {
                // Digits only, so no negative offer. Ten digits can still overflow Int, e.g.
                // "9999999999"; toIntOrNull then returns null and the offer falls back to 0.
                it.length <= 10 && it.all(Char::isDigit)
            }

            // Offered coins are capped at the player's gold; any change resets both accept states
            setResponder {
                // E.g. typing 500 with 300 gold offers 300, and blank text offers 0.
                val coins = min(it.toIntOrNull() ?: 0, playerInventory.player.getRsmc().goldPieces)
                // Unchanged values, such as more digits typed past the cap, send no packets and
                // leave both accept states alone.
                if (coins != tradeContainer.yourOffer.coins) {
                    tradeContainer.yourOffer.coins = coins
                    RSMCPacketHandler.sendToServer(CoinsChangedMessage(tradeContainer.yourOffer.coins, tradeContainer.yourOffer.player.uuid, tradeContainer.theirOffer.player.uuid))
                    RSMCPacketHandler.sendToServer(ResetAcceptMessage(tradeContainer.yourOffer.player.uuid, tradeContainer.theirOffer.player.uuid))
                }
            }
            setCanLoseFocus(true)
            setTextColor(-1)
            setTextColorUneditable(-1)
        }
    }
    /**
     * Marks your side accepted locally and disables itself, so repeated clicks send no further
     * accept messages.
     */
    val buttonAcceptTrade: Button = Button(ACCEPT_POS.first, ACCEPT_POS.second, 70, 20, TranslatableComponent("gui.trade.accept")) {
        it.active = false
        tradeContainer.yourOffer.accepted = true
        RSMCPacketHandler.sendToServer(TradeAcceptedMessage(tradeContainer.yourOffer.player.uuid, tradeContainer.theirOffer.player.uuid))
    }

    init {
        imageWidth = 176
        imageHeight = 256
    }

    /**
     * Converts a texture-relative position to screen coordinates; leftPos and topPos hold their
     * values only after super.init().
     */
    private fun AbstractWidget.updateLocation(pos: Pair<Int, Int>) {
        x = leftPos + pos.first
        y = topPos + pos.second
    }

    override fun init() {
        super.init()

        // Repositioned on every init, since leftPos and topPos change when the window is resized.
        fieldCoins.updateLocation(COINS_POS)
        // Added for input only; render() draws it itself after the container contents.
        this.addWidget(fieldCoins)
        buttonAcceptTrade.updateLocation(ACCEPT_POS)
        addRenderableWidget(buttonAcceptTrade)
    }

    override fun renderBg(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader)
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        RenderSystem.setShaderTexture(0, BACKGROUND)

        blit(poses, leftPos, topPos, 0, 0, imageWidth, imageHeight)
    }

    override fun renderLabels(poses: PoseStack, mouseX: Int, mouseY: Int) {
        val coins = minecraft!!.player!!.getRsmc().goldPieces
        ScreenUtils.drawCenteredString(font, poses, TranslatableComponent("gui.trade.coins", coins), imageWidth / 2, 4, 4210752)
        // For imageHeight 256 this row is at y 256 - 96 + 4 = 164.
        font.draw(poses, playerInventoryTitle, 8f, (imageHeight - 96 + 4).toFloat(), 4210752)

        drawOffer(poses, tradeContainer.yourOffer, 8f)
        drawOffer(poses, tradeContainer.theirOffer, 98f)

        // Partner acceptance shares the inventory title's row, in the right column.
        if (tradeContainer.theirOffer.accepted) {
            font.draw(poses, TranslatableComponent("gui.trade.accepted"), 98f, (imageHeight - 96 + 4).toFloat(), 4210752)
        }
    }

    private fun drawOffer(poses: PoseStack, offer: InventoryTrading, xOffset: Float) {
        // Coins at y 126 and value at y 134 for the 256-pixel-high texture.
        font.draw(poses, TranslatableComponent("gui.trade.coins", offer.coins), xOffset, (imageHeight - 130).toFloat(), 4210752)
        font.draw(poses, TranslatableComponent("gui.trade.value", offer.tradeValue), xOffset, (imageHeight - 130 + 8).toFloat(), 4210752)
    }

    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        // Order matters: dimmed backdrop, then container and widgets, then the edit box, then the
        // hovered tooltip on top.
        renderBackground(poses)
        super.render(poses, mouseX, mouseY, partialTicks)
        fieldCoins.render(poses, mouseX, mouseY, partialTicks)
        renderTooltip(poses, mouseX, mouseY)
    }

    companion object {
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/container/trading.png")
        /**
         * Offsets from the texture's top-left corner, turned into screen positions through
         * updateLocation.
         */
        private val COINS_POS = 8 to 148
        private val ACCEPT_POS = 98 to 143
    }
}
