/*
 * Checks server rules for player actions by running host commands and reading the player's
 * inventory, equipment and data. Before each test the menu and screen close, the inventory and
 * cooldowns empty, every skill goes to level 99, data is sent to the client and hotbar slot 0 is
 * held. Level requirements therefore block nothing here. give builds a /give command from the
 * item's registry key, and count sums that item's stacks across the main inventory.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** The host's keys and rules for a player: digging, hands and armour, sprinting and jumping, and /give with a tag. */
class HostRulesTest {
    private val player get() = TestHost.player

    private fun give(item: Item, count: Int = 1) = TestHost.run("give ${ForgeRegistries.ITEMS.getKey(item)} $count")
    private fun count(item: Item) = player.inventory.items.filter { it.item === item }.map { it.count }.sum()

    @BeforeEach
    fun fresh() {
        TestHost.run("close")
        TestHost.client.setScreen(null)
        player.inventory.clearContent()
        player.rsmc.cooldowns.clear()
        player.rsmc.skills.forEach { it.currentLevel = 99 }
        TestHost.sendData()
        TestHost.run("hold 0")
    }

    @Test
    fun `a left click on an anvil strikes it with the held hammer, smithing the bar in its grid`() {
        give(ItemLibrary.kit_bronze.hammer)
        give(ItemLibrary.kit_bronze.bar)
        TestHost.run("setblock 3400 64 40 rsmc:block_smithing_anvil")
        TestHost.run("useon 3400 64 40")
        TestHost.run("click 38 shift") // hotbar 1: the bar into the grid
        TestHost.run("hit 3400 64 40")
        assertEquals(4, count(ItemLibrary.kit_bronze.arrowhead))
    }

    @Test
    fun `breaking a block with a pickaxe wears it`() {
        give(ItemLibrary.kit_bronze.pickaxe)
        TestHost.run("setblock 3402 64 40 ${ItemLibrary.kit_ore_iron.block.registryName}")
        TestHost.run("break 3402 64 40")
        // A new pickaxe starts at damage 0, so breaking one block should add exactly one point.
        assertEquals(1, player.mainHandItem.damageValue)
    }

    @Test
    fun `the swap key puts the held nails in the off hand, where placing a gem block takes them, and without them the client is told`() {
        val block = ItemLibrary.kit_opal.storage_block
        give(ItemLibrary.kit_bronze.nails, 5)
        give(block.asItem(), 2)
        TestHost.run("setblock 3404 63 40 minecraft:stone")
        TestHost.run("hold 1")
        // The first place is tried while the nails are still in the main inventory, not the off
        // hand, and must produce only the need_nails message.
        val seen = TestHost.client.player!!.receivedMessages.size
        TestHost.run("place 3404 64 40")
        assertEquals(listOf("info.construction.need_nails"), TestHost.client.player!!.receivedMessages.drop(seen).map { it.string })
        TestHost.run("hold 0")
        TestHost.run("swap")
        TestHost.run("hold 1")
        TestHost.run("place 3404 64 40")
        assertSame(block, TestHost.level.getBlockState(net.minecraft.core.BlockPos(3404, 64, 40)).block)
        // Five nails went into the off hand and one remains, so placing the gem block used four.
        assertEquals(1, player.getItemInHand(InteractionHand.OFF_HAND).count)
    }

    @Test
    fun `armour goes on in the player's inventory screen, where a shift-click wears it`() {
        give(ItemLibrary.item_black_mask.get())
        TestHost.run("key inventory")
        TestHost.run("click 31 shift") // hotbar 0
        TestHost.run("esc")
        assertSame(ItemLibrary.item_black_mask.get(), player.getItemBySlot(EquipmentSlot.HEAD).item)
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY)
    }

    @Test
    fun `the sprint key sprints on both sides, draining stamina, and a jump ends the sprint with its agility exp`() {
        // A new RSMCData is installed so that stamina starts full at 100, as the expected value
        // below assumes. Removing the agility and teleporting keys keeps earlier tests from
        // affecting the sprint.
        val data = RSMCData(null).also { player.setPlayerRSMC(it) }
        player.persistentData.remove("agility")
        player.persistentData.remove("teleporting")
        TestHost.run("key sprint")
        try {
            assertTrue(TestHost.client.player!!.isSprinting)
            TestHost.run("tick 100")
            // 100 ticks drain 100 * 100 / 1800, about 5.56, leaving about 94.44.
            assertEquals(100 - 100 * 100 / 1800.0, data.staminaPoints, 1e-6)
            TestHost.run("jump")
            // 100 ticks * 0.2 * (1 + 0.05)
            assertEquals(21.0, data.skills[Skills.AGILITY].totalExperience, 1e-9)
        } finally {
            // Toggles sprint off again even when an assertion fails, so the key state does not
            // carry into other tests.
            TestHost.run("key sprint")
        }
        // Checked on the server player, after the client checks above.
        assertFalse(player.isSprinting)
    }

    @Test
    fun `give takes the item's tag after its name, as jewellery of a metal and gem needs`() {
        // The tag follows the item id directly, with one value in double quotes and one in single
        // quotes. Both stack into slot 0 and must read back as the bronze and opal kits.
        TestHost.run("give ${ForgeRegistries.ITEMS.getKey(ItemLibrary.item_ring.get())}{metal:\"bronze\", gem:'opal'} 2")
        val ring = player.inventory.getItem(0)
        assertEquals(2, ring.count)
        assertEquals(ItemLibrary.kit_bronze to ItemLibrary.kit_opal, ItemJewelry.getKits(ring))
    }
}
