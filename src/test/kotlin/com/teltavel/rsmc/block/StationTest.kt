/*
 * Exercises the crafting stations (the rune altars, the smelter, the smithing anvil, and the
 * carpenter, artisan and charming tables) with the shared host player. put places a station at y
 * 64, z 100 and the given x, then returns its position for "useon" lines. fresh resets the player
 * as in the gathering tests, but it also sets every skill to lvl and closes any open menu, since
 * several tests open one. Station slots are filled directly through getInventory(player.uuid) or
 * the open menu's slots, time runs with "tick n", and results are read from the player's main
 * inventory with count. The anvil's output is computed by updateRecipe(player), either on a placed
 * anvil or on a bare AnvilData.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.block.tileentity.AnvilData
import com.teltavel.rsmc.block.tileentity.TileEntityAnvil
import com.teltavel.rsmc.block.tileentity.TileEntitySmelter
import com.teltavel.rsmc.container.ContainerArtisanTable
import com.teltavel.rsmc.container.ContainerCarpenterTable
import com.teltavel.rsmc.container.ContainerCharmingTable
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.world.teleporter.BlockPosTeleporter
import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The rune altars, the smelter and the smithing anvil as the player uses them. */
class StationTest {
    private val level get() = TestHost.level
    private val player get() = TestHost.player

    init { TestHost.player } // boots the host before a test builds its stacks

    /**
     * lvl sets every skill at once. closeContainer drops any menu an earlier test left open, so
     * the casts of containerMenu below see only this test's menu.
     */
    private fun fresh(held: ItemStack = ItemStack.EMPTY, lvl: Int = 99) = player.apply {
        inventory.m_6211_()
        rsmc.cooldowns.clear()
        isShiftKeyDown = false
        inventory.f_35977_ = 0
        setItemInHand(InteractionHand.MAIN_HAND, held)
        setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY)
        rsmc.skills.forEach { it.currentLevel = lvl }
        closeContainer()
    }

    private fun put(x: Int, block: Block) = BlockPos(x, 64, 100).also { level.setBlock(it, block.defaultBlockState(), 3) }
    private fun count(item: Item) = player.inventory.items.filter { it.item === item }.sumOf { it.count }
    /**
     * Adds through the inventory, so the new items may merge into a stack that is already there.
     */
    private fun give(item: Item, n: Int) = player.inventory.add(ItemStack(item, n))

    @Test
    fun `an altar turns held essence into runes by level`() {
        val air = ItemLibrary.kit_air
        fresh(ItemStack(ItemLibrary.item_rune_essence.get(), 10))
        val pos = put(3100, air.altar)
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        // Level 99 at an altar doubling every 11 levels: 10 runes for each essence.
        assertEquals(100, count(air.rune))
        // At level 99 one use takes all ten essence.
        assertEquals(0, count(ItemLibrary.item_rune_essence.get()))
    }

    @Test
    fun `a low crafter takes only the event's amount of essence, and waits out the cooldown`() {
        val air = ItemLibrary.kit_air
        fresh(ItemStack(ItemLibrary.item_rune_essence.get(), 10), lvl = 1)
        val pos = put(3102, air.altar)
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        // Each essence may roll one extra rune above the level's base multiple.
        assertTrue(count(air.rune) in 4..8, "runes ${count(air.rune)}")
        // Ten held and six left, so the use at level 1 took four essence.
        assertEquals(6, count(ItemLibrary.item_rune_essence.get()))
        // Comes straight after the first craft, so the cooldown keeps this use from taking any
        // essence.
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        assertEquals(6, count(ItemLibrary.item_rune_essence.get()))
    }

    @Test
    fun `an altar charges an uncharged orb with its runes and cosmic runes`() {
        val air = ItemLibrary.kit_air
        fresh()
        give(ItemLibrary.item_orb_uncharged.get(), 1)
        give(air.rune, 40)
        give(ItemLibrary.kit_cosmic.rune, 4)
        val pos = put(3104, air.altar)
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        assertEquals(1, count(air.orb))
        assertEquals(0, count(ItemLibrary.item_orb_uncharged.get()))
        // 40 - 8 = 32 air runes and all 4 cosmic runes went into the one orb.
        assertEquals(8, count(air.rune))
        assertEquals(0, count(ItemLibrary.kit_cosmic.rune))
    }

    @Test
    fun `charging needs an orb and enough runes, and the cosmic altar charges 36 cosmic runes`() {
        val cosmic = ItemLibrary.kit_cosmic
        fresh()
        val pos = put(3106, cosmic.altar)
        give(cosmic.rune, 36)
        // No uncharged orb is held, so the 36 runes stay untouched.
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        assertEquals(36, count(cosmic.rune))
        player.inventory.m_6211_()
        // Cleared again so the refused use above leaves no cooldown on the next try.
        player.rsmc.cooldowns.clear()
        give(ItemLibrary.item_orb_uncharged.get(), 1)
        // 35 runes are one short of the 36 the charge needs, so no orb is made.
        give(cosmic.rune, 35)
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        assertEquals(0, count(cosmic.orb))
        give(cosmic.rune, 1)
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        assertEquals(1, count(cosmic.orb))
        assertEquals(0, count(cosmic.rune))
    }

    @Test
    fun `the smelter opens its menu and smelts copper and tin into a bronze bar`() {
        fresh()
        val pos = put(3108, ItemLibrary.block_smelter.get())
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        assertNotNull(player.containerMenu)
        val smelter = level.getBlockEntity(pos) as TileEntitySmelter
        val inv = smelter.getInventory(player.uuid)
        inv.setItem(0, ItemStack(ItemLibrary.kit_ore_copper.item))
        inv.setItem(1, ItemStack(ItemLibrary.kit_ore_tin.item))
        // One copper and one tin make a bar on the 120th tick. After 119 ticks there is nothing;
        // after one more the bar is in the player's inventory and both slots are empty.
        TestHost.run("tick 119")
        assertEquals(0, count(ItemLibrary.kit_bronze.bar))
        TestHost.run("tick 1")
        assertEquals(1, count(ItemLibrary.kit_bronze.bar))
        assertTrue(inv.getItem(0).isEmpty && inv.getItem(1).isEmpty)
    }

    @Test
    fun `the smelter makes nothing for a player below the bar's level`() {
        fresh(lvl = 1)
        val pos = put(3110, ItemLibrary.block_smelter.get())
        val smelter = level.getBlockEntity(pos) as TileEntitySmelter
        val inv = smelter.getInventory(player.uuid)
        inv.setItem(0, ItemStack(ItemLibrary.kit_ore_rune.item))
        inv.setItem(1, ItemStack(ItemLibrary.kit_ore_coal.item, 8))
        // Even after 800 ticks at level 1 there is no rune bar, and the coal stays at 8, so
        // nothing is spent.
        TestHost.run("tick 800")
        assertEquals(0, count(ItemLibrary.kit_rune.bar))
        assertEquals(8, inv.getItem(1).count)
    }

    @Test
    fun `the smelter mixes water, a herb and an ingredient into a potion by Herblore level`() {
        fresh()
        val pos = put(3124, ItemLibrary.block_smelter.get())
        val inv = (level.getBlockEntity(pos) as TileEntitySmelter).getInventory(player.uuid)
        // Ranarr needs Herblore 16; the spider eye makes an antipoison.
        val mix = listOf(ItemStack(Items.SPIDER_EYE), ItemStack(ItemLibrary.kit_ranarr.clean), ItemStack(ItemLibrary.item_liquid_water.get()))
        // Copies go into the slots, so the same list can fill them a second time for the low-level
        // run.
        fun mix() = mix.forEachIndexed { slot, stack -> inv.setItem(slot, stack.copy()) }
        val herblore = player.rsmc.skills[Skills.HERBLORE]
        val before = herblore.totalExperience
        mix()
        TestHost.run("tick 20")
        // first() fails the test unless a four-dose potion reached the inventory.
        val potion = player.inventory.items.first { it.item === ItemLibrary.item_potion_4.get() }
        assertEquals("antipoison", potion.tag!!.getString("effectName"))
        assertTrue(herblore.totalExperience > before)
        assertTrue((0..2).all { inv.getItem(it).isEmpty })

        // The same smelter and slots at level 1. After 40 ticks no potion is made and the herb
        // still sits in slot 1.
        fresh(lvl = 1)
        mix()
        TestHost.run("tick 40")
        assertEquals(0, count(ItemLibrary.item_potion_4.get()))
        assertEquals(ItemLibrary.kit_ranarr.clean, inv.getItem(1).item)
    }

    @Test
    fun `hammer strikes on the anvil smith a bar into arrowheads`() {
        fresh(ItemStack(ItemLibrary.kit_bronze.hammer))
        val pos = put(3112, ItemLibrary.block_smithing_anvil.get())
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        assertNotNull(player.containerMenu)
        val anvil = level.getBlockEntity(pos) as TileEntityAnvil
        anvil.getInventory(player.uuid).setItem(0, ItemStack(ItemLibrary.kit_bronze.bar))
        // Output slot 9 holds the recipe's result: four arrowheads for one bronze bar.
        anvil.updateRecipe(player)
        assertEquals(4, anvil.getInventory(player.uuid).getItem(9).count)
        // One call on the anvil block with this player moves the four arrowheads into the
        // inventory and uses up the bar.
        level.getBlockState(pos).block.m_6256_(level.getBlockState(pos), level, pos, player)
        assertEquals(4, count(ItemLibrary.kit_bronze.arrowhead))
        assertTrue(anvil.getInventory(player.uuid).getItem(0).isEmpty)
    }

    @Test
    fun `an anvil trims a decoratable weapon with a gem, and a chisel takes the trim back off`() {
        fresh(ItemStack(ItemLibrary.kit_bronze.hammer))
        val pos = put(3114, ItemLibrary.block_smithing_anvil.get())
        val anvil = level.getBlockEntity(pos) as TileEntityAnvil
        val inv = anvil.getInventory(player.uuid)
        inv.setItem(0, ItemStack(ItemLibrary.kit_bronze.dagger))
        inv.setItem(1, ItemStack(ItemLibrary.kit_opal.gem))
        anvil.updateRecipe(player)
        // Copied so that later updates of slot 9 cannot change the stack checked here.
        val trimmed = inv.getItem(9).copy()
        assertEquals(ItemLibrary.kit_opal.color, trimmed.tag!!.getInt("trimColor"))

        inv.setItem(0, trimmed)
        inv.setItem(1, ItemStack(ItemLibrary.item_chisel.get()))
        anvil.updateRecipe(player)
        // Five calls on the anvil block work the chisel recipe. The dagger comes back without
        // trimColor, and the opal gem is returned.
        repeat(5) { level.getBlockState(pos).block.m_6256_(level.getBlockState(pos), level, pos, player) }
        val dagger = player.inventory.items.first { it.item === ItemLibrary.kit_bronze.dagger }
        assertTrue(!dagger.tag!!.contains("trimColor"))
        assertEquals(1, count(ItemLibrary.kit_opal.gem))
    }

    @Test
    fun `each ancient bar repairs a quarter of a barrows piece, and no more bars than it needs are taken`() {
        fresh()
        val data = AnvilData()
        val bar = ItemLibrary.item_bar_ancient.get()
        // Damage is set to 3/4 of the maximum. With maxDamage 100 that is 75, and two bars at 25
        // each bring it to 25, the value checked below.
        val head = ItemStack(ItemLibrary.kit_dharok.head).apply { damageValue = maxDamage * 3 / 4 }
        data.inventory.setItem(0, head)
        data.inventory.setItem(1, ItemStack(bar))
        data.inventory.setItem(2, ItemStack(bar))
        data.updateRecipe(player)
        assertEquals(head.damageValue - head.maxDamage / 2, data.inventory.getItem(9).damageValue)
        // Slots 3 and 4 make four bars while three cover all the damage, so the recipe shows
        // nothing rather than take a spare bar.
        for (slot in 3..4) data.inventory.setItem(slot, ItemStack(bar))
        data.updateRecipe(player)
        assertTrue(data.inventory.getItem(9).isEmpty)
    }

    @Test
    fun `a crouching crafter with a talisman and 64 essence crafts 64 at a time`() {
        val air = ItemLibrary.kit_air
        fresh(ItemStack(ItemLibrary.item_rune_essence.get(), 64), lvl = 1)
        give(ItemLibrary.item_rune_essence.get(), 36)
        give(air.talisman, 1)
        player.isShiftKeyDown = true
        val pos = put(3116, air.altar)
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        player.isShiftKeyDown = false
        // 64 in hand plus 36 given makes 100. Crouching with the talisman crafts 64 at once even
        // at level 1, leaving 36.
        assertEquals(36, count(ItemLibrary.item_rune_essence.get()))
    }

    @Test
    fun `the anvil takes a smithing pattern mirrored, and a potion in the smelter empties into a vial`() {
        fresh()
        val anvil = AnvilData()
        val bar = ItemLibrary.kit_iron.bar
        // " i" / "i " / "s " mirrored
        anvil.inventory.setItem(0, ItemStack(bar))
        anvil.inventory.setItem(4, ItemStack(bar))
        anvil.inventory.setItem(7, ItemStack(net.minecraft.world.item.Items.STICK))
        anvil.updateRecipe(player)
        assertEquals(ItemLibrary.kit_iron.scimitar, anvil.inventory.getItem(9).item)

        val pos = put(3118, ItemLibrary.block_smelter.get())
        val inv = (level.getBlockEntity(pos) as TileEntitySmelter).getInventory(player.uuid)
        // A two-dose potion alone in slot 0 is emptied within 20 ticks into a vial in the player's
        // inventory.
        inv.setItem(0, ItemStack(ItemLibrary.item_potion_2.get()))
        TestHost.run("tick 20")
        assertEquals(1, count(ItemLibrary.item_empty_vial.get()))
        assertTrue(inv.getItem(0).isEmpty)
    }

    @Test
    fun `the carpenter table nails a plan into a prefab, which builds it on the clicked block`() {
        fresh()
        val opal = ItemLibrary.kit_opal.storage_block
        val prefab = ItemLibrary.item_construction_prefab.get()
        val pos = put(3120, ItemLibrary.block_carpenter_table.get())
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        val menu = player.containerMenu as ContainerCarpenterTable
        // The centre cell of the plan, two layers high: two blocks of opal, 4 bronze nails and 10 ticks each.
        menu.getSlot(24).set(ItemStack(Items.STICK))
        menu.getSlot(49).set(ItemStack(opal, 3))
        menu.getSlot(50).set(ItemStack(ItemLibrary.kit_bronze.nails, 9))
        menu.getSlot(51).set(ItemStack(Items.STICK, 2))
        // Two blocks at ten ticks each make 20 ticks, so there is no prefab after 19 and one after
        // the 20th.
        TestHost.run("tick 19")
        assertEquals(0, count(prefab))
        TestHost.run("tick 1")
        assertEquals(1, count(prefab))
        // 3 - 2 = 1 opal and 9 - 8 = 1 nail remain, and the plan's stick in slot 24 is not used
        // up.
        assertEquals(listOf(1, 1, 1), listOf(24, 49, 50).map { menu.getSlot(it).item.count })

        player.closeContainer()
        val ground = put(3122, Blocks.STONE)
        (1..3).forEach { level.setBlock(ground.above(it), Blocks.AIR.defaultBlockState(), 3) }
        // The argument is read before fresh clears the inventory, so the prefab just made becomes
        // the held stack.
        fresh(player.inventory.items.first { it.item === prefab })
        TestHost.run("useon ${ground.x} ${ground.y} ${ground.z}")
        // The plan builds two opal blocks straight above the clicked block, and the third cell
        // stays air.
        assertEquals(listOf(opal, opal, Blocks.AIR), (1..3).map { level.getBlockState(ground.above(it)).block })
        assertEquals(0, count(prefab))
    }

    @Test
    fun `the artisan table cuts an uncut gem put in through its menu, and the chisel stays`() {
        fresh()
        val opal = ItemLibrary.kit_opal
        val pos = put(3124, ItemLibrary.block_artisan_table.get())
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        val menu = player.containerMenu as ContainerArtisanTable
        menu.getSlot(4).set(ItemStack(opal.uncut_gem))
        menu.getSlot(9).set(ItemStack(ItemLibrary.item_chisel.get()))
        TestHost.run("tick 79")
        assertEquals(0, count(opal.gem))
        TestHost.run("tick 1")
        assertEquals(1, count(opal.gem))
        assertTrue(menu.getSlot(4).item.isEmpty)
        assertSame(ItemLibrary.item_chisel.get(), menu.getSlot(9).item.item)
    }

    @Test
    fun `the charming table charms a ring with the charm its menu button selects`() {
        fresh()
        val ring = (ItemLibrary.item_ring.get() as ItemJewelry).getItem(ItemLibrary.kit_bronze, ItemLibrary.kit_opal)
        val pos = put(3126, ItemLibrary.block_charming_table.get())
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        val menu = player.containerMenu as ContainerCharmingTable
        menu.getSlot(0).set(ring.copy()) // the table uses it up; ring stays to name the item
        menu.getSlot(1).set(ItemStack(ItemLibrary.kit_air.rune, 4))
        menu.getSlot(2).set(ItemStack(ItemLibrary.kit_cosmic.rune, 8))
        TestHost.run("tick 10") // nothing runs before a charm is selected
        // The button index is the charm's position in Charms.
        TestHost.run("button ${Charms.indexOf(Charms.power)}")
        TestHost.run("tick 199")
        assertEquals(0, count(ring.item))
        TestHost.run("tick 1")
        val charmed = player.inventory.items.first { it.item === ring.item }
        assertEquals("power", charmed.tag!!.getString("charm"))
        // Slots 0 to 3 are all empty after the charm is applied.
        assertTrue((0..3).all { menu.getSlot(it).item.isEmpty })
        player.rsmc.equipment.inventory.hand = charmed
        // Worn in the hand slot, the charmed ring must add melee power to the worn total.
        assertTrue(player.rsmc.equipment.getTotalWorn(player, EquipmentStats.powerMelee, false) > 0, "the worn ring has its charm's power")
        // Emptied again because the equipment slot belongs to the shared player.
        player.rsmc.equipment.inventory.hand = ItemStack.EMPTY
    }

    @Test
    fun `a craft cooldown that ran out at home has run out in another dimension too, which reads the overworld's clock`() {
        val air = ItemLibrary.kit_air
        val essence = ItemLibrary.item_rune_essence.get()
        fresh(ItemStack(essence, 10), lvl = 1)
        val home = put(5300, air.altar)
        TestHost.run("useon ${home.x} ${home.y} ${home.z}")
        // Ten less six: the home craft at level 1 took four essence and started the cooldown.
        assertEquals(6, count(essence))
        TestHost.run("tick 100") // the cooldown runs out
        // A level made for this test alone, with an altar at 0, 64, 0 and the player sent to stand
        // above it.
        val away = TestHost.server.createLevel(ResourceKey.create(Registry.DIMENSION_REGISTRY, ResourceLocation("rsmc", "t_station_clock")))
        away.setBlock(BlockPos(0, 64, 0), air.altar.defaultBlockState(), 3)
        val start = player.position()
        player.changeDimension(away, BlockPosTeleporter(BlockPos(0, 65, 0)))
        try {
            TestHost.run("useon 0 64 0")
        } finally {
            // Runs even if the use throws, putting the player back in the overworld at its old
            // position for later tests.
            player.changeDimension(level, BlockPosTeleporter(BlockPos(start)))
            player.setPos(start)
        }
        // Six less four more: the craft in the other level went ahead, so the cooldown that ran
        // out at home did not block it there.
        assertEquals(2, count(essence))
    }
}
