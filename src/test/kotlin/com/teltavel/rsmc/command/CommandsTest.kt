/*
 * Drives the mod's chat commands through TestHost.run against the shared test player, then checks
 * the server player and the client player so that each sync is seen on both copies of the data.
 * The reset before each test closes any menu, empties the inventory and zeroes the gold balance,
 * so coins and held stacks can't carry over from one test to the next. The hold and first helpers
 * let each test put a chosen item in slot 0 and read it back through mainHandItem. The last test
 * builds its own Commands dispatcher instead, so it can set the permission level for each call.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.DecoratableItem
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.charm
import com.teltavel.rsmc.item.trimColor
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.trading.exchange.ExchangeType
import com.teltavel.rsmc.trading.exchange.ItemExchange
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.storage.LevelResource
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.util.UUID

class CommandsTest {
    /**
     * Both players are getters, not cached values, so each access reads whatever TestHost holds at
     * that moment; the client getter fails at once through !! if no client player exists.
     */
    private val player get() = TestHost.player
    private val client get() = TestHost.client.player!!
    private val coin get() = ItemLibrary.item_gold_coin.get()
    /**
     * Gives the count of each coin stack in inventory order, with other items and empty slots
     * filtered out. For example, withdrawing 150 gives [64, 64, 22].
     */
    private fun coins() = player.inventory.items.filter { it.item == coin }.map { it.count }

    @BeforeEach
    fun reset() {
        TestHost.run("close")
        player.inventory.clearContent()
        player.inventory.f_35977_ = 0
        player.rsmc.goldPieces = 0
    }

    private fun hold(stack: ItemStack) = player.inventory.setItem(0, stack)
    /**
     * reified T lets the is-check run at runtime; first throws if no registered item is of type T.
     */
    private inline fun <reified T> first(): Item = ForgeRegistries.ITEMS.values.first { it is T }

    @Test
    fun `rsmctrim sets the held item's trim from hex, and remove clears it`() {
        hold(ItemStack(first<DecoratableItem>()))
        // The six hex digits are given without alpha, and the stored colour carries a full alpha
        // byte, so ff0000 reads back as 0xFFFF0000.
        TestHost.run("/rsmctrim ff0000")
        assertEquals(0xFFFF0000.toInt(), player.mainHandItem.trimColor)
        TestHost.run("/rsmctrim remove")
        assertNull(player.mainHandItem.trimColor)
    }

    @Test
    fun `rsmctrim leaves the item as it was on a bad colour, and a plain item takes no trim`() {
        hold(ItemStack(first<DecoratableItem>()))
        TestHost.run("/rsmctrim 0000ff")
        // nocolour must not overwrite the 0000ff set just before it, so the colour is still
        // 0xFF0000FF afterwards.
        TestHost.run("/rsmctrim nocolour")
        assertEquals(0xFF0000FF.toInt(), player.mainHandItem.trimColor)
        // A fresh stick is held in slot 0, so the null below shows the command gave it no trim.
        hold(ItemStack(Items.STICK))
        TestHost.run("/rsmctrim 0000ff")
        assertNull(player.mainHandItem.trimColor)
    }

    @Test
    fun `rsmccharm puts a charm named in any case on held jewelry and null removes it`() {
        hold(ItemStack(first<ItemJewelry>()))
        // The name is capitalised while the charm is Charms.harvest, so the lookup must ignore
        // case.
        TestHost.run("/rsmccharm Harvest")
        assertSame(Charms.harvest, player.mainHandItem.charm)
        TestHost.run("/rsmccharm null")
        assertNull(player.mainHandItem.charm)
    }

    @Test
    fun `rsmccharm with an unknown charm keeps the charm there was, and a plain item takes none`() {
        hold(ItemStack(first<ItemJewelry>()))
        TestHost.run("/rsmccharm power")
        // luck matches no charm, so power, set on the line before, must stay on the item.
        TestHost.run("/rsmccharm luck")
        assertSame(Charms.power, player.mainHandItem.charm)
        hold(ItemStack(Items.STICK))
        TestHost.run("/rsmccharm power")
        assertNull(player.mainHandItem.charm)
    }

    @Test
    fun `rsmclevel sets the level on both sides and runs its level change`() {
        // Starting from 10 makes the change visible. The 400.0 max health at level 40 comes to ten
        // health per level and is the level-change side effect being checked.
        player.rsmc.skills[Skills.CONSTITUTION].currentLevel = 10
        TestHost.run("/rsmclevel Tester Constitution 40")
        assertEquals(40, player.rsmc.skills[Skills.CONSTITUTION].currentLevel)
        assertEquals(40, client.rsmc.skills[Skills.CONSTITUTION].currentLevel)
        assertEquals(400.0, player.getAttributeValue(Attributes.MAX_HEALTH))
    }

    @Test
    fun `rsmcexp sets and adds experience on both sides, an unknown action changes nothing`() {
        TestHost.run("/rsmcexp Tester Mining set 100")
        // Names in mixed case and a fractional amount: the 100 that was set plus the 1000.5 added
        // gives 1100.5.
        TestHost.run("/rsmcexp Tester mining ADD 1000.5")
        assertEquals(1100.5, player.rsmc.skills[Skills.MINING].totalExperience)
        assertEquals(1100.5, client.rsmc.skills[Skills.MINING].totalExperience)
        // take is not one of the actions, so the total stays at 1100.5.
        TestHost.run("/rsmcexp Tester mining take 1000")
        assertEquals(1100.5, player.rsmc.skills[Skills.MINING].totalExperience)
    }

    @Test
    fun `rsmcreload reads a plugin folder put in the world and says so`() {
        // The folder sits under plugins/startreloadtest, inside the path the server returns for
        // LevelResource("rsmc").
        val dir = TestHost.server.m_129843_(LevelResource("rsmc")).resolve("plugins/startreloadtest").toFile()
        try {
            dir.mkdirs()
            dir.resolve("plugin.info").writeText("""{"name": "startreloadtest"}""")
            TestHost.run("/rsmcreload")
            assertTrue(RSMCPlugins.getUpdatePacket().content.any { it.name == "startreloadtest" })
            assertEquals("RSMC plugins reloaded", player.receivedMessages.last().string)
        } finally {
            // Cleanup deletes the folder and any sibling zip of the same name, then loads the
            // plugins again, so later tests see the list without this plugin.
            dir.deleteRecursively()
            dir.resolveSibling("startreloadtest.zip").delete()
            RSMCPlugins.load(TestHost.server)
        }
    }

    @Test
    fun `rsmcexchange posts a system sell offer of one held item, a banknote as the item it holds, nothing for a blank note`() {
        hold(ItemStack(Items.FEATHER, 7))
        // The arguments are a count of 5 and a value of 98765. The value is unique, so single
        // below finds exactly this offer.
        TestHost.run("/rsmcexchange 5 98765")
        // The hand still holds 7, so the offer takes one feather as its item without taking
        // anything from the player.
        assertEquals(7, player.mainHandItem.count)
        val offer = ItemExchange.clientOffers.values.single { it.value == 98765 }
        // All five fields go into one list, so a single failure shows every field: one feather as
        // the item, count 5, a sell offer and the fixed player id.
        assertEquals(listOf(Items.FEATHER, 1, 5, ExchangeType.SELL, UUID(0, 0)), listOf(offer.item.item, offer.item.count, offer.count, offer.type, offer.player))
        // The note holds 9 seeds, so the offer must name the seeds and not the banknote.
        hold(ItemBanknote.tryNote(ItemStack(Items.WHEAT_SEEDS, 9).wrapped).stack)
        TestHost.run("/rsmcexchange 3 98766")
        assertEquals(Items.WHEAT_SEEDS, ItemExchange.clientOffers.values.single { it.value == 98766 }.item.item)
        // An empty banknote holds nothing, so no offer may carry the value 98767.
        hold(ItemStack(ItemLibrary.item_banknote.get()))
        TestHost.run("/rsmcexchange 2 98767")
        assertTrue(ItemExchange.clientOffers.values.none { it.value == 98767 })
    }

    @Test
    fun `rsmcgold sets and adds the balance on both sides, clamped at zero, an unknown action changes nothing`() {
        TestHost.run("/rsmcgold Tester set 250")
        assertEquals(250, client.rsmc.goldPieces)
        // 250 plus -300 would come to -50; the balance clamps to 0.
        TestHost.run("/rsmcgold Tester add -300")
        assertEquals(0, player.rsmc.goldPieces)
        TestHost.run("/rsmcgold Tester set 40")
        // give is not one of the actions, so both sides keep 40.
        TestHost.run("/rsmcgold Tester give 10")
        assertEquals(40, player.rsmc.goldPieces)
        assertEquals(40, client.rsmc.goldPieces)
    }

    @Test
    fun `rsmctransfer withdraws the balance as coin stacks of 64 and deposits carried coins back`() {
        player.rsmc.goldPieces = 150
        // 150 coins go out as 64, 64 and 22, and the balance falls to 0.
        TestHost.run("/rsmctransfer withdraw 150")
        assertEquals(listOf(64, 64, 22), coins())
        assertEquals(0, client.rsmc.goldPieces)
        // 100 of the 150 carried coins go back: 50 stay in the inventory and 100 are in the
        // balance.
        TestHost.run("/rsmctransfer deposit 100")
        assertEquals(50, coins().sum())
        assertEquals(100, player.rsmc.goldPieces)
        assertEquals(100, client.rsmc.goldPieces)
    }

    @Test
    fun `rsmctransfer is capped by the balance, the coins carried and the room in the inventory`() {
        player.rsmc.goldPieces = 30
        // The withdrawal is capped by the 30 in the balance, so one stack of 30 is paid out.
        TestHost.run("/rsmctransfer withdraw 500")
        assertEquals(listOf(30), coins())
        assertEquals(0, player.rsmc.goldPieces)
        // The deposit is capped by the 30 coins carried, so all coins leave and the balance goes
        // back to 30.
        TestHost.run("/rsmctransfer deposit 80")
        assertEquals(emptyList<Int>(), coins())
        assertEquals(30, player.rsmc.goldPieces)
        // Slots 1 to 35 are filled with sticks and slot 0 holds 60 coins, which leaves room for
        // only 4 more. Withdrawing 100 therefore pays out 4 and leaves 96.
        for (slot in 1 until 36) player.inventory.setItem(slot, ItemStack(Items.STICK, 64))
        player.inventory.setItem(0, ItemStack(coin, 60))
        player.rsmc.goldPieces = 100
        TestHost.run("/rsmctransfer withdraw 100")
        assertEquals(listOf(64), coins())
        assertEquals(96, player.rsmc.goldPieces)
        assertEquals(96, client.rsmc.goldPieces)
    }

    @Test
    fun `rsmcreset replaces the player's data on both sides`() {
        player.rsmc.goldPieces = 500
        player.rsmc.skills[Skills.MINING].currentLevel = 50
        TestHost.run("/rsmcreset Tester")
        assertEquals(0, player.rsmc.goldPieces)
        // Mining is checked only to differ from 50, because the fresh level isn't fixed here; the
        // client must simply match the server.
        assertNotEquals(50, player.rsmc.skills[Skills.MINING].currentLevel)
        assertEquals(0, client.rsmc.goldPieces)
        assertEquals(player.rsmc.skills[Skills.MINING].currentLevel, client.rsmc.skills[Skills.MINING].currentLevel)
    }

    @Test
    fun `commands need their permission level, transfer needs none`() {
        // Posting RegisterCommandsEvent on this dispatcher registers the mod's commands, so
        // performCommand can run them under a source built with any permission level.
        val commands = Commands()
        MinecraftForge.EVENT_BUS.post(RegisterCommandsEvent(commands.dispatcher))
        fun run(level: Int, line: String) =
            commands.performCommand(CommandSourceStack({ c, u -> player.sendMessage(c, u) }, TestHost.level, level, TestHost.server, player), line)
        hold(ItemStack(first<DecoratableItem>()))
        // Trim is refused at level 1 and runs at level 2.
        assertEquals(0, run(1, "/rsmctrim ff0000"))
        assertEquals(1, run(2, "/rsmctrim ff0000"))
        // Gold and reset are refused at level 2. Gold then runs at level 3 and sets the balance to
        // 5, which transfer pays out at level 0 as one stack of 5.
        assertEquals(0, run(2, "/rsmcgold Tester set 5"))
        assertEquals(0, run(2, "/rsmcreset Tester"))
        assertEquals(1, run(3, "/rsmcgold Tester set 5"))
        assertEquals(1, run(0, "/rsmctransfer withdraw 5"))
        assertEquals(listOf(5), coins())
    }
}
