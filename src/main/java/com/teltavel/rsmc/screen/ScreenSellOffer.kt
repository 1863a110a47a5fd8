package com.teltavel.rsmc.screen

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.exchange.NewOfferAccepted
import com.teltavel.rsmc.packets.exchange.SetExchangeCoins
import com.teltavel.rsmc.trading.exchange.ContainerSellOffer
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Inventory

/**
 * The noted stack goes into the slot, the price per item into the box; confirm puts it up for sale.
 */
class ScreenSellOffer(private val sellOffer: ContainerSellOffer, playerInventory: Inventory, name: Component) :
    ScreenBackground<ContainerSellOffer>(sellOffer, playerInventory, name, "sell_offer", 148) {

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
}
