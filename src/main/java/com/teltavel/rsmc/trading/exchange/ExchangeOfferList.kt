/*
 * Shows the client's exchange offers in a scrolling list and remembers the id of the last clicked
 * one. Every read of offers sorts ItemExchange.clientOffers again, and getSize counts that same
 * map. A click and a row render therefore map an index to the same offer, as long as the map does
 * not change between them.
 */
package com.teltavel.rsmc.trading.exchange

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.RSMCGuiScrollingList
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.network.chat.TranslatableComponent

/**
 * Scrolling list of the client's copy of the exchange offers, newest first. Each row is
 * ELEMENT_HEIGHT (20) pixels tall, and clicking a row selects its offer.
 */
class ExchangeOfferList(xPos: Int, yPos: Int, w: Int, h: Int) : RSMCGuiScrollingList(xPos, yPos, w, h, ELEMENT_HEIGHT) {
    companion object {
        private const val ELEMENT_HEIGHT = 20
    }

    /**
     * Kept as an id rather than an index, so the selection stays on its offer when newer offers
     * push it down the list. Only a click changes it.
     */
    var selected: UUID? = null
        private set

    /**
     * Sorted again on each access, so an offer added since the last frame shifts every older row
     * down by one index.
     */
    private val offers get() = ItemExchange.clientOffers.values.sortedByDescending { it.startTime }

    override fun getSize(): Int = ItemExchange.clientOffers.size

    override fun elementClicked(index: Int, button: Int) {
        // A click past the end, for example after the map shrank, clears the selection instead of
        // throwing.
        selected = offers.getOrNull(index)?.id
    }

    override fun renderElement(poses: PoseStack, index: Int, x: Int, y: Int) {
        // An index with no offer leaves that row blank.
        val offer = offers.getOrNull(index) ?: return
        if (offer.id == selected) {
            GuiComponent.m_93172_(poses, x, y, x + listWidth, y + ELEMENT_HEIGHT, 0x30_FF_FF_FF)
        }
        Minecraft.m_91087_().m_91291_().m_115123_(offer.item, x + 1, y + 2)
        // For example "gui.exchange.offer.sell" with Stick, (2 / 5) and 10 coins each.
        val text = TranslatableComponent("gui.exchange.offer.${offer.type.name.lowercase()}", offer.displayName, offer.displayString, offer.pricePerItem)
        RenderUtils.drawScaledFitText(poses, text, 1f, listWidth - 22, x + 20, y + 6, Colors.COLOR_WHITE)
    }

    override fun elementMouseOver(poses: PoseStack, index: Int, mouseX: Int, mouseY: Int, screenWidth: Int, screenHeight: Int) {
    }
}
