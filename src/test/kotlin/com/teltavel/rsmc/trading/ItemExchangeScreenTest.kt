/*
 * Drives the exchange screens through host commands (key, mouse, type, click) as a player would.
 * reset() closes any screen, empties the inventory and sets gold to 100, so every gold amount
 * asserted can be worked out from that start. press() finds a widget by the start of its label,
 * select() clicks an offer's row, and newest() picks an owner's latest offer from the client's
 * copy. Screen coordinates are worked out from the current screen's f_96543_ and f_96544_ values,
 * which the panel is centred in.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.screen.ScreenItemExchange
import com.teltavel.rsmc.screen.ScreenSellOffer
import com.teltavel.rsmc.trading.exchange.ExchangeOffer
import com.teltavel.rsmc.trading.exchange.ExchangeType
import com.teltavel.rsmc.trading.exchange.ItemExchange
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.util.UUID

/** The exchange screen, opened with its key, and the sell menu's screen opened from it. */
class ItemExchangeScreenTest {
    private val player get() = TestHost.player
    private val screen get() = TestHost.client.screen!!

    @BeforeEach
    fun reset() {
        TestHost.run("close")
        TestHost.client.setScreen(null)
        player.inventory.clearContent()
        // Every gold figure below is counted from this 100.
        player.rsmc.goldPieces = 100
    }

    /** A click inside the widget whose label starts with [label]. */
    private fun press(label: String) {
        // Labels read as translation keys in the host, so a prefix such as "gui.exchange.price"
        // picks the widget.
        val widget = screen.m_6702_().first { it.m_6035_().string.startsWith(label) }
        // The click lands one pixel inside the widget's corner.
        TestHost.run("mouse ${widget.x + 1} ${widget.y + 1}")
    }

    /** A click on the offer's row: the list sits 136,18 into the 256x200 panel, newest offer first, 20 px a row. */
    private fun select(offer: ExchangeOffer) {
        // The row is found by sorting in the same order as the screen's list, so the click lands
        // on the right row.
        val row = ItemExchange.clientOffers.values.sortedByDescending { it.startTime }.indexOfFirst { it.id == offer.id }
        TestHost.run("mouse ${(screen.f_96543_ - 256) / 2 + 137} ${(screen.f_96544_ - 200) / 2 + 19 + row * 20}")
    }

    private fun newest(owner: UUID) = ItemExchange.clientOffers.values.filter { it.player == owner }.maxByOrNull { it.startTime }!!

    @Test
    fun `the exchange key opens the exchange, where a buy offer is posted, another's offer bought and the own one cancelled and claimed`() {
        // A fixed name gives the same seller UUID on every run, and it differs from the player's.
        val seller = UUID.nameUUIDFromBytes("exchange-screen-seller".toByteArray())
        // A sell offer of 2 items at 5 each from the other owner.
        ItemExchange.postOffer(ItemStack(Items.f_42591_), 2, 5, ExchangeType.SELL, seller, TestHost.server)
        TestHost.run("key exchange")
        assertTrue(screen is ScreenItemExchange, "screen $screen")
        TestHost.run("mouse ${(screen.f_96543_ - 256) / 2 + 9} ${(screen.f_96544_ - 200) / 2 + 19}") // the first item of the list
        press("gui.exchange.count")
        TestHost.run("type 2")
        press("gui.exchange.price")
        TestHost.run("type 3")
        press("gui.exchange.post")
        // Posting a buy offer for 2 at 3 takes 2 × 3 = 6 gold: 100 − 6 = 94.
        assertEquals(94, player.rsmc.goldPieces)
        val mine = newest(player.uuid)
        assertEquals(listOf(ExchangeType.BUY, 2, 3), listOf(mine.type, mine.remaining, mine.value))

        select(newest(seller))
        press("gui.exchange.buy")
        // Buying the seller's 2 at 5 costs 10: 94 − 10 = 84. The 2 items arrive as a banknote.
        assertEquals(84, player.rsmc.goldPieces)
        assertEquals(2, ItemBanknote.tryUnnote(player.inventory.items.first { ItemBanknote.isNoted(it) }.wrapped).count)

        select(mine)
        press("gui.exchange.cancel")
        // Cancelling the buy offer and claiming returns the 6 that were held: 84 + 6 = 90.
        press("gui.exchange.claim")
        assertEquals(90, player.rsmc.goldPieces)
    }

    @Test
    fun `the exchange's sell button opens the sell menu, whose price box and confirm put a noted stack up for sale`() {
        val bucket = ItemStack(Items.f_42446_)
        // Slot 0 holds a banknote for 7 buckets, made by noting a virtual stack.
        player.inventory.setItem(0, ItemBanknote.tryNote(bucket.copy().wrapped.toVirtualStack().also { it.count = 7 }).stack)
        TestHost.run("key exchange")
        press("gui.exchange.sell")
        assertTrue(screen is ScreenSellOffer, "screen $screen")
        TestHost.run("click 28 shift") // hotbar 0 into the offer slot
        press("gui.exchange.price")
        TestHost.run("type 20")
        press("gui.exchange.confirm")
        // Lets the confirmed offer reach the client's list before newest() reads it.
        TestHost.run("tick 1")
        val mine = newest(player.uuid)
        // The offer's item matches a plain bucket under ItemStack.m_150942_, so it holds the
        // bucket itself and not the note.
        assertTrue(ItemStack.m_150942_(mine.item, bucket))
        assertEquals(listOf(ExchangeType.SELL, 7, 20), listOf(mine.type, mine.remaining, mine.value))
        // The noted stack was fully moved into the offer, leaving the inventory empty.
        assertTrue(player.inventory.items.all { it.isEmpty })
    }
}
