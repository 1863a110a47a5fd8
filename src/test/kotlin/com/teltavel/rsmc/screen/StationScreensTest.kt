/*
 * Opens the pouch, artisan table and charming table screens from play: the pouch with "use" while
 * held, and the tables by placing the block and running "useon" at it. Items then go into the
 * station's slots through click commands, and enough ticks run for the station to finish. Click
 * slot numbers count the station's slots first, then the 27 main slots, then the hotbar. For
 * example, the artisan table's 38 is hotbar 0, so that menu has 11 slots of its own, and the
 * charming table's 31 is hotbar 0 after 4. Each test starts with no menu or screen, an empty
 * inventory and every skill at 99.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import net.minecraft.world.item.Item
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** The pouch's, the artisan table's and the charming table's screens, opened from play. */
class StationScreensTest {
    private val player get() = TestHost.player

    @BeforeEach
    fun reset() {
        TestHost.run("close")
        TestHost.client.setScreen(null)
        player.inventory.clearContent()
        player.rsmc.skills.forEach { it.currentLevel = 99 }
    }

    /**
     * Turns the item into its registry key for the give command; count defaults to one.
     */
    private fun give(item: Item, count: Int = 1) = TestHost.run("give ${ForgeRegistries.ITEMS.getKey(item)} $count")

    @Test
    fun `a used pouch shows its screen, and essence shift-clicked in fills it`() {
        TestHost.run("give rsmc:item_pouch_small")
        TestHost.run("hold 0")
        TestHost.run("use")
        assertTrue(TestHost.client.screen is ScreenItemInventory, "screen ${TestHost.client.screen}")
        // The pouch fills hotbar 0, so the essence goes into hotbar 1, the slot shift-clicked
        // next.
        TestHost.run("give rsmc:item_rune_essence 5")
        TestHost.run("click 31 shift") // hotbar 1, after the pouch's 3 slots and the 27 main slots
        val pouch = player.inventory.getItem(0).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).resolve().get()
        // Only three of the five essence move into the pouch, and the other two must stay in
        // hotbar 1.
        assertEquals(3, (0 until pouch.slots).sumOf { pouch.getStackInSlot(it).count })
        assertEquals(2, player.inventory.getItem(1).count)
    }

    @Test
    fun `a used artisan table shows its screen, and a gem put in with the chisel is cut`() {
        // Each table test uses its own x, so the artisan and charming tables never share a block.
        TestHost.run("setblock 5100 64 100 rsmc:block_artisan_table")
        TestHost.run("useon 5100 64 100")
        assertTrue(TestHost.client.screen is ScreenArtisanTable, "screen ${TestHost.client.screen}")
        give(ItemLibrary.kit_opal.uncut_gem)
        give(ItemLibrary.item_chisel.get())
        TestHost.run("click 38") // hotbar 0: the uncut gem in hand...
        TestHost.run("click 4") // ...into the middle of the grid
        TestHost.run("click 39") // hotbar 1: the chisel...
        TestHost.run("click 9") // ...into the tool slot
        // After 80 ticks exactly one cut opal must be found in the inventory.
        TestHost.run("tick 80")
        assertEquals(1, player.inventory.items.filter { it.item === ItemLibrary.kit_opal.gem }.sumOf { it.count })
    }

    @Test
    fun `a used charming table shows a button per charm, and the one pressed charms the ring put in`() {
        // A bronze ring set with opal is built through ItemJewelry and put in slot 0, so the first
        // shift-click moves it.
        val ring = (ItemLibrary.item_ring.get() as ItemJewelry).getItem(ItemLibrary.kit_bronze, ItemLibrary.kit_opal)
        player.inventory.setItem(0, ring)
        give(ItemLibrary.kit_air.rune, 4)
        give(ItemLibrary.kit_cosmic.rune, 8)
        TestHost.run("setblock 5102 64 100 rsmc:block_charming_table")
        TestHost.run("useon 5102 64 100")
        val screen = TestHost.client.screen as ScreenCharmingTable
        // Slots 31 to 33 are hotbar 0 to 2, which hold the ring, the air runes and the cosmic
        // runes.
        listOf(31, 32, 33).forEach { TestHost.run("click $it shift") } // the ring and the runes into their slots
        // The power charm's button is found by matching its display name, and single fails if no
        // widget has that name or if more than one does.
        val power = screen.m_6702_().single { it.m_6035_().string == Charms.power.displayName.string }
        TestHost.run("mouse ${power.x + 1} ${power.y + 1}")
        // After 200 ticks the ring's "charm" tag must read "power".
        TestHost.run("tick 200")
        val charmed = player.inventory.items.first { it.item === ItemLibrary.item_ring.get() }
        assertEquals("power", charmed.tag!!.getString("charm"))
    }
}
