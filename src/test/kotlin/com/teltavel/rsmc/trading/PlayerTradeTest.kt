/*
 * Tests trading between two players. A trade menu opens between the test player and a second
 * server player, both put items and coins into their offers, and goods change hands only when both
 * accept. The first two tests create the partner directly with partner and send its messages
 * through sentBy, which swaps the channel's local player for the length of one send. The third
 * uses the host's join and as commands, so each side acts through its own client. Each test ends
 * by discarding its extra player.
 */
package com.teltavel.rsmc.trading

import com.mojang.authlib.GameProfile
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.trading.CoinsChangedMessage
import com.teltavel.rsmc.packets.trading.ResetAcceptMessage
import com.teltavel.rsmc.packets.trading.TradeAcceptedMessage
import com.teltavel.rsmc.screen.ScreenTrading
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraftforge.network.simple.SimpleChannel
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.UUID

class PlayerTradeTest {
    private val player get() = TestHost.player

    /** A second player standing next to the test player, its messages sent as its own. */
    private fun partner() = ServerPlayer(TestHost.server, TestHost.level, GameProfile(UUID.randomUUID(), "Partner")).also {
        // Sets the entity UUID to the profile's id, so partner.uuid matches the id named in trade
        // messages.
        it.setUUID(it.gameProfile.id)
        // Placed one block over on x from the test player.
        it.setPos(player.x + 1, player.y, player.z)
        TestHost.level.addFreshEntity(it)
    }

    private fun <T> sentBy(sender: ServerPlayer, message: T) {
        // Saves the channel's local player so the finally restores it even if the send throws;
        // later sends then come from the test player again.
        val local = SimpleChannel.localPlayer
        SimpleChannel.localPlayer = java.util.function.Supplier { sender }
        try { RSMCPacketHandler.sendToServer(message) } finally { SimpleChannel.localPlayer = local }
    }

    @Test
    fun `offered items and coins change hands once both accept, and a change of offer resets the accepts`() {
        TestHost.run("close")
        player.isShiftKeyDown = false
        player.inventory.clearContent()
        player.rsmc.goldPieces = 100
        val partner = partner()
        partner.rsmc.goldPieces = 0
        partner.inventory.add(ItemStack(Items.f_42398_, 2))
        TestHost.run("give minecraft:feather 5")

        TestHost.run("interact ${partner.id}") // right-clicking a player offers a trade
        TestHost.run("tick 1")
        val trade = player.containerMenu as ContainerTrading
        assertTrue(TestHost.client.screen is ScreenTrading)
        TestHost.run("click 75 shift") // hotbar 0 into the offer
        assertEquals(5, trade.yourOffer.getItem(0).count)
        // The partner has no client, so its 2 items go into its offer through a quick move on its
        // own menu.
        partner.containerMenu.clicked(75, 0, ClickType.QUICK_MOVE, partner)

        // 500 is more than the player's 100 gold.
        RSMCPacketHandler.sendToServer(CoinsChangedMessage(500, player.uuid, partner.uuid))
        assertEquals(100, trade.yourOffer.coins) // no more than the player has
        // 30 is within the balance, and the partner's menu shows it as the other side's coins.
        RSMCPacketHandler.sendToServer(CoinsChangedMessage(30, player.uuid, partner.uuid))
        assertEquals(30, (partner.containerMenu as ContainerTrading).theirOffer.coins)

        RSMCPacketHandler.sendToServer(TradeAcceptedMessage(player.uuid, partner.uuid))
        assertTrue(trade.yourOffer.accepted)
        // A reset message clears the player's accept, so the offer has to be accepted again.
        RSMCPacketHandler.sendToServer(ResetAcceptMessage(player.uuid, partner.uuid))
        assertFalse(trade.yourOffer.accepted)

        RSMCPacketHandler.sendToServer(TradeAcceptedMessage(player.uuid, partner.uuid))
        // With both accepted, 30 coins move (100 - 30 = 70, 0 + 30 = 30), the 2 items reach the
        // player and the 5 reach the partner, and the trade menu closes.
        sentBy(partner, TradeAcceptedMessage(partner.uuid, player.uuid))
        assertEquals(70, player.rsmc.goldPieces)
        assertEquals(30, partner.rsmc.goldPieces)
        assertEquals(2, player.inventory.items.filter { it.item == Items.f_42398_ }.sumOf { it.count })
        assertEquals(5, partner.inventory.items.filter { it.item == Items.f_42402_ }.sumOf { it.count })
        assertNotEquals(trade, player.containerMenu)
        partner.discard()
    }

    @Test
    fun `nothing changes hands if the coins offered are gone, and closing gives the offer back`() {
        TestHost.run("close")
        player.inventory.clearContent()
        player.rsmc.goldPieces = 50
        val partner = partner()
        TestHost.run("give minecraft:feather 4")
        // Opens the trade menu directly rather than through an interaction.
        ContainerTrading.open(partner, player)
        val trade = player.containerMenu as ContainerTrading
        TestHost.run("click 75 shift")
        RSMCPacketHandler.sendToServer(CoinsChangedMessage(40, player.uuid, partner.uuid))
        player.rsmc.goldPieces = 10 // spent elsewhere meanwhile
        RSMCPacketHandler.sendToServer(TradeAcceptedMessage(player.uuid, partner.uuid))
        // Both accept, but the 40 offered is more than the 10 left, so no gold or items move and
        // the menu stays open.
        sentBy(partner, TradeAcceptedMessage(partner.uuid, player.uuid))
        assertEquals(10, player.rsmc.goldPieces)
        assertEquals(0, partner.rsmc.goldPieces)
        assertTrue(partner.inventory.items.all { it.isEmpty })
        assertSame(trade, player.containerMenu)

        // Closing the menu puts the 4 offered items back in the player's inventory.
        TestHost.run("close")
        assertEquals(4, player.inventory.items.filter { it.item == Items.f_42402_ }.sumOf { it.count })
        partner.discard()
    }

    @Test
    fun `a second player joins, and a trade is offered, filled and accepted by both through their own clients`() {
        TestHost.run("close")
        player.inventory.clearContent()
        // Joins Trader only if no player of that name is in the level yet, so the test can run
        // again in the same host.
        if (TestHost.level.players().none { it.name.string == "Trader" }) TestHost.run("join Trader")
        val trader = TestHost.level.players().first { it.name.string == "Trader" } as ServerPlayer
        trader.inventory.clearContent()
        TestHost.run("/rsmcgold Tester set 100")
        TestHost.run("/rsmcgold Trader set 0")
        TestHost.run("give minecraft:feather 5")
        TestHost.run("as Trader give minecraft:stick 2")

        // printed keeps the text the host prints for this command, and inside takes the edit box
        // and accept button positions from it.
        val printed = TestHost.printed("interact ${trader.id}") // right-clicking a player offers a trade
        assertTrue(TestHost.client.screen is ScreenTrading)
        TestHost.run("click 75 shift") // hotbar 0 into each offer
        TestHost.run("as Trader click 75 shift")
        // Clicking the edit box and typing 30 sets the offered coins through the screen.
        TestHost.run("mouse ${TestHost.inside(printed, "EditBox")}")
        TestHost.run("type 30")
        TestHost.run("mouse ${TestHost.inside(printed, "Button \"gui.trade.accept\"")}")
        // The same button position is used for the Trader's click.
        TestHost.run("as Trader mouse ${TestHost.inside(printed, "Button \"gui.trade.accept\"")}")

        assertEquals(70, player.rsmc.goldPieces)
        assertEquals(30, trader.rsmc.goldPieces)
        assertEquals(2, player.inventory.items.filter { it.item == Items.f_42398_ }.sumOf { it.count })
        assertEquals(5, trader.inventory.items.filter { it.item == Items.f_42402_ }.sumOf { it.count })
        // Once both accept, the test client's screen is closed.
        assertNull(TestHost.client.screen)
        trader.discard()
    }
}
