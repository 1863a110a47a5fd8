/*
 * Opens station menus by placing a block beside the player, using it and ticking once, then moves
 * items with click commands and checks the menu slots, the client screen and what ends up in the
 * inventory. Each test first closes any open menu and clears the inventory. Hotbar slot 0 has a
 * different menu index in each menu (31, 32 and 37 here), because each menu puts its own slots
 * before the player's.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.ScreenSmelter
import com.teltavel.rsmc.screen.ScreenSmithingAnvil
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class StationMenuTest {
    private val player get() = TestHost.player

    @Test
    fun `using a smelter opens its menu, an ore put in shows its bar and is smelted into the inventory`() {
        TestHost.run("close")
        player.inventory.clearContent()
        // Every skill is set to 99 before the smelter is used.
        Skills.forEach { player.rsmc.skills.getSkill(it).currentLevel = 99 }
        val at = player.blockPosition().offset(2, 0, 0)
        TestHost.run("setblock ${at.x} ${at.y} ${at.z} rsmc:block_smelter")
        TestHost.run("useon ${at.x} ${at.y} ${at.z}")
        TestHost.run("tick 1")
        // The cast fails the test if the menu that opened isn't a smelter.
        val menu = player.containerMenu as ContainerSmelter
        assertTrue(TestHost.client.screen is ScreenSmelter)
        val bar = ItemLibrary.kit_iron.bar.stack
        player.inventory.setItem(0, ItemLibrary.kit_ore_iron.item.stack)
        TestHost.run("click 31 shift") // hotbar 0 into the inputs, never the preview slot
        // Input slot 0 holds the ore, and slot 3 then previews the bar it will make.
        assertTrue(menu.getSlot(0).item.sameItem(ItemLibrary.kit_ore_iron.item.stack))
        assertTrue(menu.getSlot(3).item.sameItem(bar), "preview ${menu.getSlot(3).item}")
        // 400 ticks are given for the smelt: the input must be empty and the bar in the inventory
        // afterwards.
        TestHost.run("tick 400")
        assertTrue(menu.getSlot(0).item.isEmpty)
        assertTrue(player.inventory.items.any { ItemStack.isSame(it, bar) })
        // With the block replaced by air, m_6875_ must return false for the player.
        TestHost.run("setblock ${at.x} ${at.y} ${at.z} minecraft:air")
        assertFalse(menu.m_6875_(player))
    }

    @Test
    fun `the equipment menu takes an item only into a slot it is worn in, anything into ammo`() {
        TestHost.run("close")
        player.inventory.clearContent()
        val equipment = player.rsmc.equipment.inventory
        equipment.clearContent()
        TestHost.run("give minecraft:feather 3")
        TestHost.run("key equipment")
        assertTrue(player.containerMenu is ContainerEquipment)
        // Clicking picks up the 3 feathers. The cape slot must refuse them, the next click puts
        // them back, and a shift-click sends all 3 to ammo.
        TestHost.run("click 32") // hotbar 0: feathers in hand
        TestHost.run("click ${RSMCEquipmentSlot.CAPE.index}") // a feather is no cape
        assertTrue(equipment.getItem(RSMCEquipmentSlot.CAPE.index).isEmpty)
        TestHost.run("click 32") // back down
        TestHost.run("click 32 shift")
        assertEquals(3, equipment.getItem(RSMCEquipmentSlot.AMMO.index).count)
        assertTrue(player.inventory.getItem(0).isEmpty)
    }

    @Test
    fun `using a smithing anvil opens its menu, whose grid takes a shift-clicked bar but not its preview slot`() {
        TestHost.run("close")
        player.inventory.clearContent()
        val at = player.blockPosition().offset(-2, 0, 0)
        TestHost.run("setblock ${at.x} ${at.y} ${at.z} rsmc:block_smithing_anvil")
        TestHost.run("useon ${at.x} ${at.y} ${at.z}")
        TestHost.run("tick 1")
        val menu = player.containerMenu as ContainerSmithingAnvil
        assertTrue(TestHost.client.screen is ScreenSmithingAnvil)
        player.inventory.setItem(0, ItemLibrary.kit_bronze.bar.stack.also { it.count = 9 })
        TestHost.run("click 37 shift") // hotbar 0
        // The 9 bars spread over grid slots 0 to 8, and none of them goes into preview slot 9.
        assertEquals(9, (0..8).sumOf { menu.getSlot(it).item.count })
        assertFalse(menu.getSlot(9).item.sameItem(ItemLibrary.kit_bronze.bar.stack))
        assertTrue(player.inventory.getItem(0).isEmpty)
    }
}
