/*
 * Drives the gathering blocks through the shared host player. Each test places blocks with set at
 * its own coordinates, acts on them with "break", "useon" or "place" lines through TestHost.run,
 * and reads the result back with at and count. fresh resets the player first, with a cleared
 * inventory and cooldowns, the given held item, an empty off hand and every skill at 99, so a test
 * that needs a low level lowers it afterwards. Drop tables are also rolled directly through
 * loot(), whose lucky random makes each chance hit, and timed effects are reached by running "tick
 * n".
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.item.charm
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.EventPriority
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.Random

/** Mining, woodcutting, firemaking, cooking and picking: the blocks as the player breaks and uses them. */
class GatheringTest {
    private val level get() = TestHost.level
    private val player get() = TestHost.player

    init { TestHost.player } // boots the host before a test builds its stacks

    /**
     * Returns the player after the reset. Cooldowns are cleared so an action in an earlier test
     * cannot block this one, and skills at 99 let every level requirement pass.
     */
    private fun fresh(held: ItemStack = ItemStack.EMPTY) = player.apply {
        inventory.m_6211_()
        rsmc.cooldowns.clear()
        isShiftKeyDown = false
        inventory.f_35977_ = 0
        setItemInHand(InteractionHand.MAIN_HAND, held)
        setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY)
        rsmc.skills.forEach { it.currentLevel = 99 }
    }

    private fun set(x: Int, y: Int, z: Int, block: Block) = level.setBlock(BlockPos(x, y, z), block.defaultBlockState(), 3)
    private fun at(x: Int, y: Int, z: Int): Block = level.getBlockState(BlockPos(x, y, z)).block
    /**
     * Sums every stack of the item in the main inventory list only, so items in the off hand or
     * the equipment slots are not counted.
     */
    private fun count(item: Item) = player.inventory.items.filter { it.item === item }.sumOf { it.count }

    /**
     * The builder carries lucky as its random, which is why the drops test gets every chance roll;
     * it is passed to the block's loot method there.
     */
    private fun loot() = LootContext.Builder(level).m_78977_(lucky)
        .m_78972_(LootContextParams.f_81460_, Vec3.f_82478_).m_78972_(LootContextParams.f_81463_, ItemStack.EMPTY)

    /** A random whose every roll is the lowest, so each 1-in-n chance hits. */
    private val lucky = object : Random() {
        // Only these two methods are overridden, so any other Random method the drop code calls
        // still rolls at random.
        override fun nextInt(bound: Int) = 0
        override fun nextDouble() = 0.0
    }

    @Test
    fun `mining empties the vein's far ore, gives the ore and respawns after the config timer`() {
        fresh(ItemLibrary.kit_bronze.pickaxe.stack)
        val ore = ItemLibrary.kit_ore_copper.block
        // Three ores in a line along z. Breaking z=0 must leave z=0 and z=1 as ore and empty the
        // far end at z=2.
        for (z in 0..2) set(3000, 64, z, ore)
        TestHost.run("break 3000 64 0")
        assertSame(ore, at(3000, 64, 0))
        assertSame(ore, at(3000, 64, 1))
        assertSame(ItemLibrary.block_ore_empty.get(), at(3000, 64, 2))
        assertEquals(1, count(ItemLibrary.kit_ore_copper.item))
        // Ticks exactly the configured copper timer, so the respawn must come no later than that.
        TestHost.run("tick ${RSMCConfig.Ores.copper.timer.get()}")
        assertSame(ore, at(3000, 64, 2))
    }

    @Test
    fun `a crouching miner empties the ore he mined, and an emptied ore still joins the vein`() {
        fresh(ItemLibrary.kit_bronze.pickaxe.stack)
        val ore = ItemLibrary.kit_ore_tin.block
        for (z in 0..3) set(3002, 64, z, ore)
        // Crouching makes the break empty the mined block itself instead of the far end of the
        // vein.
        player.isShiftKeyDown = true
        TestHost.run("break 3002 64 1")
        assertSame(ItemLibrary.block_ore_empty.get(), at(3002, 64, 1))
        // Turned off again so the next break takes the usual path and walks on to z=3.
        player.isShiftKeyDown = false
        // The vein is split by the mined spot; the walk goes through it and empties the far end.
        TestHost.run("break 3002 64 0")
        assertSame(ore, at(3002, 64, 0))
        assertSame(ItemLibrary.block_ore_empty.get(), at(3002, 64, 3))
        assertEquals(2, count(ItemLibrary.kit_ore_tin.item))
    }

    @Test
    fun `mining and woodcutting are refused while the inventory is full`() {
        fresh(ItemLibrary.kit_bronze.pickaxe.stack)
        // Full 64-stick stacks fill slots 1 to 35, leaving no room for a drop, so both breaks must
        // leave their blocks in place.
        for (i in 1 until 36) player.inventory.items[i] = ItemStack(Items.STICK, 64)
        set(3004, 64, 0, ItemLibrary.kit_ore_copper.block)
        set(3004, 64, 2, ItemLibrary.kit_wood_common.log_gen)
        TestHost.run("break 3004 64 0")
        TestHost.run("break 3004 64 2")
        assertSame(ItemLibrary.kit_ore_copper.block, at(3004, 64, 0))
        assertSame(ItemLibrary.kit_wood_common.log_gen, at(3004, 64, 2))
        assertEquals(0, count(ItemLibrary.kit_ore_copper.item))
    }

    @Test
    fun `an ore's lucky roll adds an uncut gem and a log's adds a bird nest`() {
        val ore = ItemLibrary.kit_ore_iron.block
        // With every roll hitting, the iron ore drops exactly two stacks: the ore, then at index 1
        // an uncut gem from one of the gem kits.
        val drops = ore.m_7381_(ore.defaultBlockState(), loot())
        assertEquals(2, drops.size)
        assertTrue(ItemLibrary.gemKits.any { it.uncut_gem === drops[1].item })
        val log = ItemLibrary.kit_wood_oak.log_gen
        val logDrops = log.m_7381_(log.defaultBlockState(), loot())
        assertEquals(listOf(ItemLibrary.kit_wood_oak.log.asItem(), ItemLibrary.item_seed_nest.get()), logDrops.map { it.item })
    }

    @Test
    fun `woodcutting removes the tree's far log, and the last log leaves a sapling on dirt`() {
        fresh(ItemLibrary.kit_bronze.hatchet.stack)
        val log = ItemLibrary.kit_wood_common.log_gen
        set(3006, 63, 0, Blocks.DIRT)
        // Dirt at y 63 under three logs. The first break takes the top log at y 66 and leaves the
        // struck one at y 64.
        for (y in 64..66) set(3006, y, 0, log)
        TestHost.run("break 3006 64 0")
        assertSame(log, at(3006, 64, 0))
        assertSame(Blocks.AIR, at(3006, 66, 0))
        assertEquals(1, count(ItemLibrary.kit_wood_common.log.asItem()))
        set(3006, 65, 0, Blocks.AIR)
        // With y 65 cleared, y 64 is the tree's last log, and on dirt it is replaced by the kit's
        // sapling.
        TestHost.run("break 3006 64 0")
        assertSame(ItemLibrary.kit_wood_common.sapling, at(3006, 64, 0))
    }

    @Test
    fun `a last log on stone leaves no sapling`() {
        fresh(ItemLibrary.kit_bronze.hatchet.stack)
        set(3008, 63, 0, Blocks.STONE)
        set(3008, 64, 0, ItemLibrary.kit_wood_common.log_gen)
        TestHost.run("break 3008 64 0")
        assertSame(Blocks.AIR, at(3008, 64, 0))
    }

    @Test
    fun `flint and steel lights a placed log on solid ground, which then cooks raw fish`() {
        fresh(ItemStack(Items.FLINT_AND_STEEL))
        val kit = ItemLibrary.kit_wood_common
        set(3010, 63, 0, Blocks.STONE)
        set(3010, 64, 0, kit.log)
        TestHost.run("useon 3010 64 0")
        assertSame(kit.fire, at(3010, 64, 0))
        assertEquals(player.uuid, (level.getBlockEntity(BlockPos(3010, 64, 0)) as TileEntityFire).owner)
        // One use of the flint and steel costs one point of damage.
        assertEquals(1, player.mainHandItem.damageValue)

        val fish = ItemLibrary.fishKits.first()
        // fresh clears the inventory, so the counts below come from this cooking use alone; all
        // five raw fish cook in one use.
        fresh(ItemStack(fish.raw, 5))
        TestHost.run("useon 3010 64 0")
        assertEquals(0, count(fish.raw))
        assertEquals(5, count(fish.cooked))
    }

    @Test
    fun `a log beside another log or over air does not light`() {
        fresh(ItemStack(Items.FLINT_AND_STEEL))
        val log = ItemLibrary.kit_wood_common.log
        set(3012, 64, 0, log)
        set(3012, 63, 2, Blocks.STONE)
        set(3012, 64, 2, log)
        set(3013, 64, 2, log)
        // The log at z=0 has nothing placed under it, and the one at z=2 stands on stone but has a
        // log beside it at x=3013. Neither lights, and the flint takes no damage.
        TestHost.run("useon 3012 64 0")
        TestHost.run("useon 3012 64 2")
        assertSame(log, at(3012, 64, 0))
        assertSame(log, at(3012, 64, 2))
        assertEquals(0, player.mainHandItem.damageValue)
    }

    @Test
    fun `firemaking needs the level and waits out its cooldown`() {
        val kit = ItemLibrary.kit_wood_yew
        fresh(ItemStack(Items.FLINT_AND_STEEL))
        // Lowered after fresh set it to 99, so the first use fails on level.
        player.rsmc.skills.getSkill(Skills.FIREMAKING).currentLevel = 1
        for (z in listOf(0, 2)) { set(3014, 63, z, Blocks.STONE); set(3014, 64, z, kit.log) }
        TestHost.run("useon 3014 64 0")
        assertSame(kit.log, at(3014, 64, 0))
        player.rsmc.skills.getSkill(Skills.FIREMAKING).currentLevel = 99
        TestHost.run("useon 3014 64 0")
        // Comes right after the lighting at z=0, so the cooldown keeps this log unlit.
        TestHost.run("useon 3014 64 2")
        assertSame(kit.fire, at(3014, 64, 0))
        assertSame(kit.log, at(3014, 64, 2))
        // By 1200 ticks the lit fire has burnt out to air.
        TestHost.run("tick 1200")
        assertSame(Blocks.AIR, at(3014, 64, 0))
    }

    @Test
    fun `picking a bush hands the berries over and turns the far full leaf into a picked one`() {
        fresh()
        val kit = ItemLibrary.kit_redberry
        for (z in 0..2) set(3016, 64, z, kit.plants.full.get())
        // Using the bush at z=0 hands over the berries and leaves that bush full; the far bush at
        // z=2 becomes the picked one.
        TestHost.run("useon 3016 64 0")
        assertTrue(count(kit.harvest) >= 1)
        assertSame(kit.plants.full.get(), at(3016, 64, 0))
        assertSame(kit.plants.picked.get(), at(3016, 64, 2))
    }

    @Test
    fun `drops of a block broken by a player pass AutoInjectHarvest and go straight into the inventory`() {
        fresh(ItemLibrary.kit_bronze.pickaxe.stack)
        val at = BlockPos(3018, 64, 0)
        // The listener stays on the bus for the rest of the run, so it checks the position and
        // adds its spider eye only to this break's drops.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, AutoInjectHarvest::class.java) {
            if (it.pos == at) it.drops += ItemStack(Items.SPIDER_EYE)
        }
        set(3018, 64, 0, ItemLibrary.kit_ore_coal.block)
        TestHost.run("break 3018 64 0")
        assertEquals(1, count(Items.SPIDER_EYE))
        assertEquals(1, count(ItemLibrary.kit_ore_coal.item))
    }

    @Test
    fun `placing a construction block takes its nails from the off hand, and is refused without them`() {
        val block = ItemLibrary.kit_opal.storage_block
        fresh(ItemStack(block.asItem(), 2))
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(ItemLibrary.kit_bronze.nails, 5))
        set(3020, 63, 0, Blocks.STONE)
        set(3020, 63, 2, Blocks.STONE)
        TestHost.run("place 3020 64 0")
        assertSame(block, at(3020, 64, 0))
        // Five nails with one left means one placement took four. The second place has only one
        // nail and is refused, leaving one block in the main hand.
        assertEquals(1, player.offhandItem.count)
        TestHost.run("place 3020 64 2")
        assertSame(Blocks.AIR, at(3020, 64, 2))
        assertEquals(1, player.mainHandItem.count)
    }

    @Test
    fun `breaking an ore grants its mining experience`() {
        fresh(ItemLibrary.kit_bronze.pickaxe.stack)
        val mining = player.rsmc.skills.getSkill(Skills.MINING)
        val xp = mining.totalExperience
        set(3024, 64, 0, ItemLibrary.kit_ore_iron.block)
        // Experience is measured as the change across the break, so experience from earlier tests
        // does not affect it.
        TestHost.run("break 3024 64 0")
        assertEquals(ItemLibrary.kit_ore_iron.experience, mining.totalExperience - xp, 0.01)
    }

    @Test
    fun `breaking a full bush hands over its berries and gives farming experience`() {
        fresh()
        val kit = ItemLibrary.kit_redberry
        val farming = player.rsmc.skills.getSkill(Skills.FARMING)
        val xp = farming.totalExperience
        set(3026, 64, 0, kit.plants.full.get())
        TestHost.run("break 3026 64 0")
        assertTrue(count(kit.harvest) >= 1)
        // The break requirement's exp, and the same again for each berry
        assertEquals(kit.experience * (1 + count(kit.harvest)), farming.totalExperience - xp, 1e-6)
    }

    @Test
    fun `cutting a tree's log needs its woodcutting level and gives its exp`() {
        val kit = ItemLibrary.kit_wood_yew
        fresh(ItemLibrary.kit_bronze.hatchet.stack)
        // One level below the kit's requirement, so the first break leaves the log standing.
        val woodcutting = player.rsmc.skills.getSkill(Skills.WOODCUTTING).apply { currentLevel = kit.level - 1 }
        set(3028, 64, 0, kit.log_gen)
        TestHost.run("break 3028 64 0")
        assertSame(kit.log_gen, at(3028, 64, 0))
        woodcutting.currentLevel = kit.level
        // Read after the refused break, so the difference counts only the successful cut.
        val xp = woodcutting.totalExperience
        TestHost.run("break 3028 64 0")
        assertEquals(1, count(kit.log.asItem()))
        assertEquals(kit.experience, woodcutting.totalExperience - xp, 0.01)
    }

    @Test
    fun `the same harvest charm worn in the neck and hand slots doubles drops and uses charges`() {
        fresh(ItemLibrary.kit_rune.pickaxe.stack)
        val jewelry = listOf(ItemLibrary.item_necklace, ItemLibrary.item_ring).map {
            it.get().getItem(ItemLibrary.kit_rune, ItemLibrary.kit_onyx).apply { charm = Charms.harvest }
        }
        val worn = player.rsmc.equipment.inventory.apply { neck = jewelry[0]; hand = jewelry[1] }
        try {
            // Ten coal ores are broken in turn at one spot. More than ten coal means at least one
            // drop was doubled, and damage on either piece shows charges were used.
            repeat(10) {
                set(3030, 64, 0, ItemLibrary.kit_ore_coal.block)
                TestHost.run("break 3030 64 0")
            }
            assertTrue(count(ItemLibrary.kit_ore_coal.item) > 10)
            assertTrue(jewelry.sumOf { it.damageValue } > 0)
        } finally {
            worn.neck = ItemStack.EMPTY
            worn.hand = ItemStack.EMPTY
        }
    }

    @Test
    fun `picked leaves near the player grow back at the host's random tick rate`() {
        val kit = ItemLibrary.kit_redberry
        val home = player.position()
        // Block x 5000 lies in the chunk from 4992 to 5007, so x 5008 to 5023 is the next chunk; y
        // 192 to 207 is one 16 by 16 by 16 section of 4096 leaves.
        player.setPos(5000.5, 64.0, 5000.5)
        try {
            // One whole section of picked leaves, in the chunk next to the player's.
            for (x in 5008..5023) for (y in 192..207) for (z in 5008..5023) set(x, y, z, kit.plants.picked.get())
            TestHost.run("tick 100")
        } finally {
            player.setPos(home)
        }
        // The band of 12 to 70 around the expected count allows for chance either way; a random
        // tick that lands on a leaf already grown back adds nothing.
        val grown = (5008..5023).sumOf { x -> (192..207).sumOf { y -> (5008..5023).count { z -> at(x, y, z) === kit.plants.full.get() } } }
        // 3 random ticks a tick in the section, each growing a picked leaf back one time in 8: about 37 in 100 ticks.
        assertTrue(grown in 12..70, "$grown grown")
    }
}
