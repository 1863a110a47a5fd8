/*
 * Tests for farming, burying bones and herblore, driven by host commands (place, useon, use,
 * break, tick) in a shared level. Each test builds at its own x coordinate so its patches do not
 * touch another test's. hole() builds a patch, plant() fills its hole with soil while seeds are
 * held in the off hand and returns the farming block entity above, and fresh() puts the player's
 * inventory, cooldowns, crouch state and skills into a known state before each action.
 */
package com.teltavel.rsmc.skill.farming

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.block.PrayerAltarConfig
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Planting and growing in farming patches, burying and sacrificing bones, cleaning herbs and using potions. */
class FarmingHerbloreTest {
    private val level get() = TestHost.level
    private val player get() = TestHost.player

    init { TestHost.player } // boots the host before a test builds its stacks
    /**
     * The first crop kit; the tests use only its seed, its harvest, its farming block and its
     * experience.
     */
    private val crop get() = ItemLibrary.cropKits.first()

    /**
     * Returns the player, so a call can be chained or used as a value.
     */
    private fun fresh(held: ItemStack = ItemStack.EMPTY, offhand: ItemStack = ItemStack.EMPTY) = player.apply {
        inventory.m_6211_()
        rsmc.cooldowns.clear()
        isShiftKeyDown = false
        inventory.f_35977_ = 0
        setItemInHand(InteractionHand.MAIN_HAND, held)
        setItemInHand(InteractionHand.OFF_HAND, offhand)
        rsmc.skills.forEach { it.currentLevel = 99 }
    }

    /**
     * Adds up the counts of every matching stack in the main inventory list.
     */
    private fun count(item: Item) = player.inventory.items.filter { it.item === item }.sumOf { it.count }

    /** A 3x3 dirt field at y 63 with a hole in the middle, dirt under it: the hole is at (x, 63, 200). */
    private fun hole(x: Int, ring: Block = Blocks.DIRT): BlockPos {
        // Three layers for each of the nine columns: dirt at y 62, the ring block at y 63 and air
        // at y 64. Flag 3 updates neighbours and sends the change to clients.
        for (dx in -1..1) for (dz in -1..1) {
            level.setBlock(BlockPos(x + dx, 62, 200 + dz), Blocks.DIRT.defaultBlockState(), 3)
            level.setBlock(BlockPos(x + dx, 63, 200 + dz), ring.defaultBlockState(), 3)
            level.setBlock(BlockPos(x + dx, 64, 200 + dz), Blocks.AIR.defaultBlockState(), 3)
        }
        // The centre is cleared only after the loop, because the loop had filled it with the ring
        // block.
        return BlockPos(x, 63, 200).also { level.setBlock(it, Blocks.AIR.defaultBlockState(), 3) }
    }

    private fun plant(x: Int, soil: Block = ItemLibrary.block_compost_normal.get()): TileEntityFarming? {
        val pos = hole(x)
        // Soil in the main hand is what gets placed; the two seeds in the off hand let a test see
        // that exactly one was used.
        fresh(ItemStack(soil.asItem()), ItemStack(crop.seed, 2))
        TestHost.run("place ${pos.x} ${pos.y} ${pos.z}")
        // The farming block goes one block above the hole. This returns null if no farming block
        // entity is there.
        return level.getBlockEntity(pos.above()) as? TileEntityFarming
    }

    @Test
    fun `filling a hole with a seed in the off hand plants it, owned by the player`() {
        val farm = plant(3200)!!
        // The crop's farming block now stands at y 64 above the filled hole.
        assertSame(crop.farming, level.getBlockState(BlockPos(3200, 64, 200)).block)
        assertTrue(farm.isOwner(player))
        // Planting used one of the two seeds.
        assertEquals(1, player.offhandItem.count)
    }

    @Test
    fun `a seed is not planted when the patch ring is not dirt`() {
        val pos = hole(3204, Blocks.SAND)
        fresh(ItemStack(ItemLibrary.block_compost_normal.get().asItem()), ItemStack(crop.seed, 2))
        TestHost.run("place ${pos.x} ${pos.y} ${pos.z}")
        // With a sand ring nothing is planted, both seeds stay in the hand, and the player is told
        // why.
        assertSame(Blocks.AIR, level.getBlockState(pos.above()).block)
        assertEquals(2, player.offhandItem.count)
        assertTrue(player.receivedMessages.last().string.contains("info.seed.current_conditions"))
    }

    @Test
    fun `a planted crop grows each tick, finishes after its phases and compost speeds it up`() {
        val farm = plant(3208)!!
        val data = com.teltavel.rsmc.skill.farming.data.PlantDatas.findMatchingPlant(crop.seed)!!
        TestHost.run("tick 1")
        assertTrue(farm.percentComplete > 0)
        // 85% of the required time does not finish a crop on normal compost, yet the same amount
        // finishes one on rapid compost. So rapid compost counts each unit of growth at least
        // 100/85, about 1.18 times.
        farm.increaseGrowth(data.requiredGrowthTime * 85 / 100)
        assertFalse(farm.isFinishedGrowing)
        val boosted = plant(3212, ItemLibrary.block_compost_rapid.get())!!
        boosted.increaseGrowth(data.requiredGrowthTime * 85 / 100)
        assertTrue(boosted.isFinishedGrowing)
    }

    @Test
    fun `a plant whose patch is broken falls diseased on the second failed check and dies on the third`() {
        val farm = plant(3216)!!
        // Replaces the west ring block of the hole at x 3216, which breaks the patch.
        level.setBlock(BlockPos(3215, 63, 200), Blocks.STONE.defaultBlockState(), 3)
        // The first check after 1200 ticks fails but leaves the plant healthy. The second makes it
        // diseased and messages its owner, and the third kills it.
        TestHost.run("tick 1200")
        assertTrue(farm.isHealthy)
        TestHost.run("tick 1200")
        assertTrue(farm.isDiseased)
        assertTrue(player.receivedMessages.any { it.string.contains("info.plant.diseased.owner") })
        TestHost.run("tick 1200")
        assertTrue(farm.isDead)
    }

    @Test
    fun `a finished crop is harvested into the player's inventory, with farming exp for each one`() {
        val farm = plant(3220)!!
        // Far more growth than any phase needs, so the crop is finished; "tick 1" lets it update.
        farm.increaseGrowth(1_000_000)
        TestHost.run("tick 1")
        // Empties the hands before useon.
        fresh()
        TestHost.run("useon 3220 64 200")
        val farming = player.rsmc.skills.getSkill(Skills.FARMING)
        // The total is read after useon, so the difference measures only the exp from the break.
        val xp = farming.totalExperience
        TestHost.run("break 3220 64 200")
        assertTrue(count(crop.harvest) >= 1)
        // Each harvested item adds the crop's experience once, compared within 1e-6.
        assertEquals(crop.experience * count(crop.harvest), farming.totalExperience - xp, 1e-6)
    }

    @Test
    fun `a grow-plant potion applied to a patch by a crouching player speeds its growth`() {
        val farm = plant(3224)!!
        // A four-dose potion made from water, clean guam and an empty nest. After one use it
        // becomes the three-dose item.
        val potion = (ItemLibrary.item_potion_4.get() as ItemPotion)
            .makePotion(ItemLibrary.item_liquid_water.get(), ItemLibrary.kit_guam.clean, ItemLibrary.item_empty_nest.get())
        fresh(potion)
        // Crouching is what applies the potion to the patch. It is reset straight after so that
        // later tests do not start crouched.
        player.isShiftKeyDown = true
        val before = farm.percentComplete
        TestHost.run("useon 3224 64 200")
        player.isShiftKeyDown = false
        assertTrue(farm.percentComplete > before)
        assertSame(ItemLibrary.item_potion_3.get(), player.mainHandItem.item)
    }

    @Test
    fun `drinking a restore potion heals and leaves one dose less`() {
        val potion = (ItemLibrary.item_potion_4.get() as ItemPotion)
            .makePotion(ItemLibrary.item_liquid_water.get(), ItemLibrary.kit_guam.clean, ItemLibrary.kit_redberry.harvest)
        fresh(potion)
        player.health = 1f
        TestHost.run("use")
        assertTrue(player.health > 1f)
        assertSame(ItemLibrary.item_potion_3.get(), player.mainHandItem.item)
        // Puts health back to full so the next test does not start hurt.
        player.health = player.maxHealth
    }

    @Test
    fun `cleaning grimy herbs swaps 1 + level-10ths of them for clean ones`() {
        val guam = ItemLibrary.kit_guam
        fresh(ItemStack(guam.harvest, 20))
        // Level 25 gives 1 + 25 / 10 = 3 with integer division, so 3 of the 20 herbs are cleaned
        // and 17 stay grimy.
        player.rsmc.skills.getSkill(Skills.HERBLORE).currentLevel = 25
        TestHost.run("use")
        assertEquals(3, count(guam.clean))
        assertEquals(17, count(guam.harvest))
    }

    @Test
    fun `bones buried in a hole or sacrificed on an altar give prayer experience`() {
        val prayer = player.rsmc.skills.getSkill(Skills.PRAYER)
        val pos = hole(3228)
        // The bones are in the off hand while soil in the main hand fills the hole.
        fresh(ItemStack(ItemLibrary.block_compost_normal.get().asItem()), ItemStack(ItemLibrary.common_bones.item, 30))
        prayer.currentLevel = 20
        var xp = prayer.totalExperience
        TestHost.run("place ${pos.x} ${pos.y} ${pos.z}")
        // Filling the hole buries three of the 30 bones.
        assertEquals(27, player.offhandItem.count)
        assertTrue(prayer.totalExperience > xp)

        // Registers mossy cobblestone as an altar with the value 2.0, then places it at y 64.
        PrayerAltarConfig.register(Blocks.MOSSY_COBBLESTONE, 2.0)
        level.setBlock(BlockPos(3232, 64, 200), Blocks.MOSSY_COBBLESTONE.defaultBlockState(), 3)
        fresh(ItemStack(ItemLibrary.common_bones.item, 30))
        prayer.currentLevel = 20
        xp = prayer.totalExperience
        TestHost.run("useon 3232 64 200")
        // Using bones on the altar also takes three of them.
        assertEquals(27, count(ItemLibrary.common_bones.item))
        assertTrue(prayer.totalExperience > xp)
    }
}
