/*
 * Runs the item exchange on the client. Picking a stack in the left list stores it and relabels
 * the post button, and pressing post sends that stack with the typed count and price in one
 * buy-offer packet. The right list holds offers by id. Buy, claim and cancel each read its
 * selection and send one packet, and the server decides the result. Clicks and scrolls go to the
 * two lists before the widgets, the lists draw after the widgets each frame, and init, scroll and
 * render each centre the 256 by 200 panel again from the window size.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.exchange.CancelOffer
import com.teltavel.rsmc.packets.exchange.ClaimOffer
import com.teltavel.rsmc.packets.exchange.FinalizeExchangeOffer
import com.teltavel.rsmc.packets.exchange.OpenSellOfferScreen
import com.teltavel.rsmc.packets.exchange.PostNewBuyOffer
import com.teltavel.rsmc.trading.exchange.BuyItemList
import com.teltavel.rsmc.trading.exchange.ExchangeOfferList
import com.teltavel.rsmc.trading.exchange.ExchangeType
import com.teltavel.rsmc.trading.exchange.ItemExchange
import com.teltavel.rsmc.trading.exchange.SubItemProviders
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraftforge.registries.ForgeRegistries

/**
 * The item exchange. On the left an item is picked from the list, and a count and a price per
 * item typed, to post a buy offer; on the right the offers, newest first: one selected is bought
 * outright, or claimed or cancelled when it is the player's own. Selling starts in the sell menu.
 */
class ScreenItemExchange : Screen(TranslatableComponent("gui.exchange")) {
    /**
     * Every item, each followed by the variants its sub-item provider adds.
     */
    private val items = ForgeRegistries.ITEMS.values.flatMap { item ->
        mutableListOf(ItemStack(item)).also { SubItemProviders[item]?.script?.addSubItems(item, it) }
    }.filterNot { it.m_41619_() }

    /**
     * The stack picked in the item list. It is null until a pick, and posting does nothing while
     * it is null.
     */
    private var offerItem: ItemStack? = null
    /**
     * Made in init; the item list's pick callback relabels it, so that callback relies on init
     * having run first.
     */
    private lateinit var buttonPost: Button

    /**
     * Placed at (8, 18) with a size of 120 by 120. The middle lambda draws a hovered stack's
     * tooltip lines wrapped to 150 px in white, and the trailing lambda receives the clicked
     * stack.
     */
    private val itemList = BuyItemList(8, 18, 120, 120, items, { poses, stack, mouseX, mouseY ->
        RenderUtils.drawTooltip(poses, stack.m_41651_(f_96541_!!.f_91074_, TooltipFlag.Default.NORMAL), mouseX, mouseY, 150, Colors.COLOR_WHITE)
    }) {
        offerItem = it
        // The label is rebuilt on each pick so it names the chosen item.
        buttonPost.m_93666_(postLabel())
    }

    private val offerList = ExchangeOfferList(136, 18, 112, 120)

    /**
     * Uses the picked stack's hover name, or an empty string before anything is picked.
     */
    private fun postLabel() = TranslatableComponent("gui.exchange.post", offerItem?.m_41786_() ?: "")

    /**
     * The filter accepts at most nine digits, so any accepted text fits in an Int (at most
     * 999,999,999). toIntOrNull can then only fail on an empty box, which the filter also lets
     * through.
     */
    private fun numberBox(x: Int, y: Int, label: String) = EditBox(f_96547_, x, y, 56, 12, TranslatableComponent(label)).apply {
        m_94153_ { it.length <= 9 && it.all(Char::isDigit) }
    }

    /**
     * Adds a 20 px tall button that runs onPress; m_142416_ hands back the widget it added, which
     * init relies on for the boxes and the post button.
     */
    private fun button(x: Int, y: Int, width: Int, label: String, onPress: () -> Unit) =
        m_142416_(Button(x, y, width, 20, TranslatableComponent(label)) { onPress() })

    /**
     * Everything is placed against the centred panel. For example, a 427 px wide window gives x =
     * (427 - 256) / 2 = 85, so the count box starts at 93.
     */
    override fun m_7856_() {
        val x = (f_96543_ - X_SIZE) / 2
        val y = (f_96544_ - Y_SIZE) / 2
        val count = m_142416_(numberBox(x + 8, y + 144, "gui.exchange.count"))
        val price = m_142416_(numberBox(x + 72, y + 144, "gui.exchange.price"))
        buttonPost = m_142416_(Button(x + 8, y + 162, 120, 20, postLabel()) {
            // Nothing is sent until an item is picked; an empty count or price box is sent as 0.
            val item = offerItem ?: return@Button
            // The server refuses a count of 0 and a price the player can't pay.
            RSMCPacketHandler.sendToServer(PostNewBuyOffer(item, count.m_94155_().toIntOrNull() ?: 0, price.m_94155_().toIntOrNull() ?: 0, ExchangeType.BUY))
        })
        button(x + 136, y + 140, 36, "gui.exchange.buy") {
            // The selected id is looked up in the client's copy of the offers. A packet goes out
            // only for a sell offer, so with a buy offer selected this button does nothing.
            val offer = offerList.selected?.let(ItemExchange.clientOffers::get) ?: return@button
            if (offer.type == ExchangeType.SELL) RSMCPacketHandler.sendToServer(FinalizeExchangeOffer(offer.id))
        }
        // The server takes these only for the player's own offers.
        button(x + 174, y + 140, 36, "gui.exchange.claim") { offerList.selected?.let { RSMCPacketHandler.sendToServer(ClaimOffer(it)) } }
        button(x + 212, y + 140, 36, "gui.exchange.cancel") { offerList.selected?.let { RSMCPacketHandler.sendToServer(CancelOffer(it)) } }
        // No selling happens on this screen; the server is only asked to open the sell-offer menu.
        button(x + 136, y + 162, 112, "gui.exchange.sell") { RSMCPacketHandler.sendToServer(OpenSellOfferScreen) }
    }

    override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // The lists are given only the button, not the position. A list that takes the click keeps
        // it from the widgets.
        if (itemList.mouseClicked(button) || offerList.mouseClicked(button)) return true
        return super.m_6375_(mouseX, mouseY, button)
    }

    /**
     * Scrolling goes to the offer list only when the item list declines it, and it never reaches
     * the widgets.
     */
    override fun m_6050_(mouseX: Double, mouseY: Double, amount: Double): Boolean {
        val x = (f_96543_ - X_SIZE) / 2
        val y = (f_96544_ - Y_SIZE) / 2
        return itemList.mouseScrolled(x, y, mouseX, mouseY, amount) || offerList.mouseScrolled(x, y, mouseX, mouseY, amount)
    }

    override fun m_7043_(): Boolean = false

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        m_7333_(poses)
        val x = (f_96543_ - X_SIZE) / 2
        val y = (f_96544_ - Y_SIZE) / 2
        // Sets the shader and a full white tint, binds BACKGROUND to texture unit 0, then draws
        // its top-left 256 by 200 area over the panel.
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        RenderSystem.m_157456_(0, BACKGROUND)
        m_93228_(poses, x, y, 0, 0, X_SIZE, Y_SIZE)
        // The title is centred on the window, 6 px below the panel top, in dark grey (0x404040).
        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, f_96543_ / 2, y + 6, 4210752)
        // The local player's gold pieces are shown at panel offset (8, 186), below the widgets.
        val coins = f_96541_!!.f_91074_!!.getRsmc().goldPieces
        f_96547_.m_92889_(poses, TranslatableComponent("gui.trade.coins", coins), x + 8f, y + 186f, 4210752)
        super.m_6305_(poses, mouseX, mouseY, partialTicks)
        // The lists go last, so their tooltips cover the widgets.
        itemList.drawScreen(poses, x, y, mouseX, mouseY, f_96543_, f_96544_)
        offerList.drawScreen(poses, x, y, mouseX, mouseY, f_96543_, f_96544_)
    }

    /**
     * X_SIZE and Y_SIZE are the panel size that init, scroll and render centre in the window.
     */
    companion object {
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/item_exchange.png")
        private const val X_SIZE = 256
        private const val Y_SIZE = 200
    }
}
