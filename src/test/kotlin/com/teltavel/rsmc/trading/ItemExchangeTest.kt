/*
 * Runs the item exchange end to end through the test host: server commands and client-to-server
 * packets post, match, cancel and claim offers. The asserts then read the server player's gold and
 * inventory and the client's ItemExchange.clientOffers table. Each test starts from reset, which
 * closes any open menu, empties the inventory and sets gold, so no test depends on another's
 * balance. Offers are always looked up through offer, which first advances one tick so the
 * server's offer messages reach the client table before it is read.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.exchange.CancelOffer
import com.teltavel.rsmc.packets.exchange.ClaimOffer
import com.teltavel.rsmc.packets.exchange.FinalizeExchangeOffer
import com.teltavel.rsmc.packets.exchange.NewOfferAccepted
import com.teltavel.rsmc.packets.exchange.OpenSellOfferScreen
import com.teltavel.rsmc.packets.exchange.PostNewBuyOffer
import com.teltavel.rsmc.packets.exchange.SetExchangeCoins
import com.teltavel.rsmc.trading.exchange.ContainerSellOffer
import com.teltavel.rsmc.trading.exchange.ExchangeOffer
import com.teltavel.rsmc.trading.exchange.ExchangeType
import com.teltavel.rsmc.trading.exchange.ItemExchange
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.UUID

class ItemExchangeTest {
    /**
     * A getter rather than a stored value, so every use reads TestHost's current player.
     */
    private val player get() = TestHost.player

    private fun reset(gold: Int) {
        // Closing first ends any menu an earlier test left open, so the clear and later clicks act
        // on the inventory alone.
        TestHost.run("close")
        player.inventory.clearContent()
        player.rsmc.goldPieces = gold
    }

    /** The client's copy of the newest offer of this owner for this item, as the server's messages left it. */
    private fun offer(item: ItemStack, owner: UUID): ExchangeOffer {
        TestHost.run("tick 1")
        // Matches owner and item, then takes the newest by startTime; the !! fails the test at
        // once when no such offer reached the client.
        return ItemExchange.clientOffers.values.filter { it.player == owner && ItemStack.m_150942_(it.item, item) }.maxByOrNull { it.startTime }!!
    }

    @Test
    fun `a system sell offer from the command is bought by a buy offer, which is claimed as a note and change`() {
        reset(100)
        val stick = ItemStack(Items.f_42398_)
        TestHost.run("give minecraft:stick")
        // The command's offer must come back with 5 remaining at value 10, its two arguments.
        TestHost.run("/rsmcexchange 5 10")
        val system = offer(stick, UUID(0L, 0L))
        assertEquals(5, system.remaining)
        assertEquals(10, system.value)

        // Buying 3 at 12 costs 3 x 12 = 36, so 100 - 36 = 64 is left; against 5 offered at 10 it
        // fills at once and leaves 2 on the sell side.
        RSMCPacketHandler.sendToServer(PostNewBuyOffer(stick, 3, 12, ExchangeType.BUY))
        assertEquals(64, player.rsmc.goldPieces) // 3 x 12 paid up front
        val mine = offer(stick, player.uuid)
        assertTrue(mine.isComplete)
        assertEquals(2, offer(stick, UUID(0L, 0L)).remaining)

        // Emptying the inventory makes the claimed note the only non-empty stack, which the first
        // { !it.isEmpty } below relies on.
        player.inventory.clearContent()
        RSMCPacketHandler.sendToServer(ClaimOffer(mine.id))
        // The tick lets the gold change reach the client player, which is checked as well.
        TestHost.run("tick 1")
        assertEquals(70, player.rsmc.goldPieces) // 3 x (12 - 10) back
        assertEquals(70, TestHost.client.player!!.rsmc.goldPieces)
        val note = player.inventory.items.first { !it.isEmpty }
        assertTrue(ItemBanknote.isNoted(note))
        // The 3 bought items come back as one noted stack, and unnoting it gives a count of 3.
        assertEquals(3, ItemBanknote.tryUnnote(note.wrapped).count)
        assertTrue(offer(stick, player.uuid).isClaimed)
    }

    @Test
    fun `a buy offer without coins is refused, a cancelled one gives its coins back to its owner only`() {
        reset(10)
        val seeds = ItemStack(Items.f_42404_)
        // 3 x 5 = 15 is more than the 10 gold, so this offer is refused and nothing is taken; the
        // next, 2 x 5 = 10, takes all of it.
        RSMCPacketHandler.sendToServer(PostNewBuyOffer(seeds, 3, 5, ExchangeType.BUY))
        assertEquals(10, player.rsmc.goldPieces)
        RSMCPacketHandler.sendToServer(PostNewBuyOffer(seeds, 2, 5, ExchangeType.BUY))
        assertEquals(0, player.rsmc.goldPieces)
        val mine = offer(seeds, player.uuid)
        assertEquals(2, mine.remaining)

        TestHost.run("give minecraft:wheat_seeds")
        TestHost.run("/rsmcexchange 4 50") // too dear for the buy offer: no trade
        val system = offer(seeds, UUID(0L, 0L))
        RSMCPacketHandler.sendToServer(CancelOffer(system.id)) // not the player's
        assertEquals(4, offer(seeds, UUID(0L, 0L)).remaining)

        // Cancelling and then claiming the unfilled offer returns its 2 x 5 = 10 coins.
        RSMCPacketHandler.sendToServer(CancelOffer(mine.id))
        RSMCPacketHandler.sendToServer(ClaimOffer(mine.id))
        assertEquals(10, player.rsmc.goldPieces)
    }

    @Test
    fun `a noted stack posted from the sell menu becomes a sell offer, paid in full by its owner`() {
        reset(1000)
        val feather = ItemStack(Items.f_42402_)
        // Notes 7 items into one stack and puts it in hotbar slot 0.
        val note = ItemBanknote.tryNote(feather.copy().wrapped.toVirtualStack().also { it.count = 7 }).stack
        player.inventory.setItem(0, note)
        RSMCPacketHandler.sendToServer(OpenSellOfferScreen)
        TestHost.run("tick 1")
        assertTrue(player.containerMenu is ContainerSellOffer)
        TestHost.run("click 28 shift") // hotbar 0 into the offer slot
        // Sets 20 coins per item before NewOfferAccepted posts the offer, which takes the note out
        // of the inventory.
        RSMCPacketHandler.sendToServer(SetExchangeCoins(20))
        RSMCPacketHandler.sendToServer(NewOfferAccepted)
        val mine = offer(feather, player.uuid)
        assertEquals(ExchangeType.SELL, mine.type)
        assertEquals(7, mine.remaining)
        assertEquals(20, mine.value)
        assertTrue(player.inventory.items.all { it.isEmpty })

        // Finalizing the owner's own sell offer takes 7 x 20 = 140 from the owner's gold and
        // completes the offer.
        RSMCPacketHandler.sendToServer(FinalizeExchangeOffer(mine.id))
        assertEquals(1000 - 140, player.rsmc.goldPieces)
        assertTrue(offer(feather, player.uuid).isComplete)
    }

    @Test
    fun `with a full inventory a claimed note and the sell menu's offer drop at the player`() {
        reset(100)
        val shears = ItemStack(Items.f_42574_)
        TestHost.run("give minecraft:shears")
        TestHost.run("/rsmcexchange 5 10")
        RSMCPacketHandler.sendToServer(PostNewBuyOffer(shears, 3, 10, ExchangeType.BUY))
        val mine = offer(shears, player.uuid)
        // A lambda so each call recounts live noted item entities; comparing with before leaves
        // out notes dropped by earlier tests.
        val droppedNotes = { TestHost.level.m_142646_().filterIsInstance<ItemEntity>().count { it.isAlive && ItemBanknote.isNoted(it.item) } }
        val before = droppedNotes()
        // Fills all 36 main and hotbar slots with full stacks, so there is no room for the claimed
        // note.
        repeat(36) { player.inventory.setItem(it, ItemStack(Items.f_42402_, 64)) }
        RSMCPacketHandler.sendToServer(ClaimOffer(mine.id))
        // Exactly one more note lies in the level: the claim dropped it.
        assertEquals(before + 1, droppedNotes())

        player.inventory.setItem(0, ItemBanknote.tryNote(shears.copy().wrapped.toVirtualStack().also { it.count = 2 }).stack)
        RSMCPacketHandler.sendToServer(OpenSellOfferScreen)
        TestHost.run("tick 1")
        TestHost.run("click 28 shift")
        // Refilling slot 0 after the note moved into the offer slot leaves no room for it, so
        // closing the menu drops that note too.
        player.inventory.setItem(0, ItemStack(Items.f_42402_, 64))
        TestHost.run("close")
        assertEquals(before + 2, droppedNotes())
    }

    @Test
    fun `a buy offer takes the cheapest sell offer first, at the seller's price`() {
        reset(100)
        val vial = ItemStack(Items.f_42409_)
        TestHost.run("give minecraft:flint_and_steel")
        TestHost.run("/rsmcexchange 1 8")
        TestHost.run("/rsmcexchange 1 6")
        // Two command offers at 8 and 6; buying 1 at up to 10 takes the one at 6 at its price, so
        // 10 - 6 = 4 coins wait to be claimed.
        RSMCPacketHandler.sendToServer(PostNewBuyOffer(vial, 1, 10, ExchangeType.BUY))
        val mine = offer(vial, player.uuid)
        assertTrue(mine.isComplete)
        assertEquals(4, mine.unclaimedCoins) // paid 10, bought at 6
        val system = ItemExchange.clientOffers.values.filter { it.player == UUID(0L, 0L) && ItemStack.m_150942_(it.item, vial) }
        // Sorted by value, highest first, the offer at 8 still has 1 and the one at 6 is used up.
        assertEquals(listOf(1, 0), system.sortedByDescending { it.value }.map { it.remaining })
    }

    @Test
    fun `a player logging in again gets the standing offers back on the client`() {
        reset(100)
        RSMCPacketHandler.sendToServer(PostNewBuyOffer(ItemStack(Items.f_42398_), 1, 5, ExchangeType.BUY))
        TestHost.run("tick 1")
        val offers = ItemExchange.clientOffers.keys.toSet()
        // With the client table cleared, only what the login sends can refill it.
        ItemExchange.clientOffers.clear()
        // Both events are posted straight on the Forge bus, save then login; the next tick
        // delivers what the login sent.
        MinecraftForge.EVENT_BUS.post(PlayerEvent.SaveToFile(player))
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
        TestHost.run("tick 1")
        assertEquals(offers, ItemExchange.clientOffers.keys)
    }
}
