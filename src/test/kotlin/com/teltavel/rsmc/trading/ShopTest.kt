/*
 * Tests villager shops. openFarmer summons a villager beside the player, sets its profession on
 * both the server and client copies, and opens its shop; each test then clicks slots through the
 * host and checks gold, inventory and stock counts. Shop slots come first and the player's slots
 * follow, so, as the asserts show, click 54 acts on main inventory slot 9 and click 81 on hotbar
 * slot 0.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.ContainerShop
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.ScreenShop
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.entity.npc.VillagerData
import net.minecraft.world.entity.npc.VillagerProfession
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ShopTest {
    private val player get() = TestHost.player

    /** A farmer villager (or one of [profession]) next to the player, its shop open; inventory empty, [gold] coins. */
    private fun openFarmer(gold: Int, profession: VillagerProfession = VillagerProfession.f_35590_): Villager {
        TestHost.run("close")
        player.inventory.clearContent()
        player.rsmc.goldPieces = gold
        TestHost.run("summon minecraft:villager ${player.blockPosition().x + 1} ${player.blockPosition().y} ${player.blockPosition().z}")
        // Takes the last entity the level lists as the summoned villager.
        val villager = TestHost.level.m_142646_().last() as Villager
        // Setting the profession on the client copy as well keeps both sides the same before the
        // interaction.
        listOf(villager, TestHost.client.level!!.getEntity(villager.id) as Villager)
            .forEach { it.villagerData = VillagerData(profession, 1) }
        TestHost.run("interact ${villager.id}")
        TestHost.run("tick 1")
        return villager
    }

    @Test
    fun `interacting opens the shop, a click buys at value x1,5 and selling back pays value x0,5`() {
        openFarmer(0)
        val menu = player.containerMenu as ContainerShop
        assertTrue(TestHost.client.screen is ScreenShop)
        val stocked = menu.getSlot(0).item
        val value = stocked.value
        assertTrue(value > 0, "stocked item has a value")
        val stock = stocked.wrapped.count
        // Gold is raised after opening, so opening with 0 plays no part in the buy.
        player.rsmc.goldPieces = 1000
        TestHost.run("click 0")
        // A buy costs value x 1.5, truncated: a value of 5 costs 7.
        assertEquals(1000 - (value * 1.5).toInt(), player.rsmc.goldPieces)
        assertEquals(1, player.inventory.getItem(9).count) // the first player slot: main inventory slot 9
        assertEquals(stock - 1, menu.getSlot(0).item.wrapped.count)
        TestHost.run("click 54") // sold back
        // Selling back pays value x 0.5, truncated: a value of 5 pays 2.
        assertEquals(1000 - (value * 1.5).toInt() + (value * 0.5).toInt(), player.rsmc.goldPieces)
        assertTrue(player.inventory.getItem(9).isEmpty)
        assertEquals(stock, menu.getSlot(0).item.wrapped.count)
    }

    @Test
    fun `without coins nothing is bought and an unstocked item is not taken`() {
        openFarmer(0)
        // With 0 gold this click buys nothing.
        TestHost.run("click 0")
        assertTrue(player.inventory.items.all { it.isEmpty })
        TestHost.run("give minecraft:feather 3")
        // The shop does not take this item, so all 3 stay in hotbar slot 0 and nothing is paid.
        TestHost.run("click 81")
        assertEquals(3, player.inventory.getItem(0).count)
        assertEquals(0, player.rsmc.goldPieces)
    }

    @Test
    fun `restocking moves a bought-down slot one step back to its stock`() {
        val villager = openFarmer(1_000_000)
        // The shop's own inventory, so stock can be read without the menu.
        val shop = EntityShops.findMatchingShop(villager)!!
        val stock = shop.getItem(0).wrapped.count
        // A shift-click buys several at once; bought is how many arrived in slot 9.
        TestHost.run("click 0 shift")
        val bought = player.inventory.getItem(9).count
        assertTrue(bought > 0)
        assertEquals(stock - bought, shop.getItem(0).wrapped.count)
        TestHost.run("click 3 shift") // a slot stocked with 1: bought out, then nothing more to buy
        TestHost.run("click 3")
        assertEquals(1, player.inventory.items.filter { it.sameItem(shop.shop!!.stockedItems[3]!!.stack) }.sumOf { it.count })
        assertTrue(shop.getItem(3).isEmpty)
        // One normalize step: slot 0 gains 1 toward its stock, and the emptied slot 3 gets its 1
        // back.
        shop.normalizeStock()
        assertEquals(stock - bought + 1, shop.getItem(0).wrapped.count)
        assertEquals(1, shop.getItem(3).wrapped.count) // an emptied stocked slot is refilled
    }

    @Test
    fun `with a full inventory nothing is bought and nothing is charged`() {
        openFarmer(1000)
        repeat(36) { player.inventory.setItem(it, ItemStack(Items.f_42402_, 64)) }
        val stock = (player.containerMenu as ContainerShop).getSlot(0).item.wrapped.count
        // With every slot full the shift-click buys nothing, so gold and stock stay as they were.
        TestHost.run("click 0 shift")
        assertEquals(1000, player.rsmc.goldPieces)
        assertEquals(stock, (player.containerMenu as ContainerShop).getSlot(0).item.wrapped.count)
    }

    @Test
    fun `a click on an empty shop slot charges nothing`() {
        openFarmer(1000)
        val menu = player.containerMenu as ContainerShop
        // The first empty one of the 54 shop slots; first throws if all of them hold items.
        val empty = (0 until 54).first { menu.getSlot(it).item.isEmpty }
        TestHost.run("click $empty")
        assertEquals(1000, player.rsmc.goldPieces)
    }

    @Test
    fun `the butcher buys cooked fish it does not stock, at half their raw fish's value`() {
        openFarmer(0, VillagerProfession.f_35587_)
        TestHost.run("give rsmc:item_cooked_trout")
        TestHost.run("click 81")
        assertTrue(player.inventory.getItem(0).isEmpty)
        // Half the raw trout's value, by integer division: a raw value of 9 pays 4.
        assertEquals(ItemLibrary.kit_trout.raw.value / 2, player.rsmc.goldPieces)
    }
}
