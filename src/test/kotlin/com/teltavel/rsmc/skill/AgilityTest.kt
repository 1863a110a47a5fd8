/*
 * Checks agility on the server player: the test sets sprinting, sneaking, movement and position
 * directly, posts Forge events or runs ticks, and reads stamina and agility experience from a new
 * RSMCData installed by fresh. fresh also places the player at a fixed, still spot with no agility
 * or teleport flags, and records where the player stood so that back can return them after each
 * test. Random outcomes are pinned by seeding the player's random with a seed from seedWhere.
 * Expected numbers are written as the formula they come from, in ticks of 20 a second.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.item.setMass
import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.JukeboxBlockEntity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.living.LivingFallEvent
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AgilityTest {
    private val player get() = TestHost.player
    /**
     * Set only by fresh; back checks isInitialized so it moves the player only if fresh has run.
     */
    private lateinit var home: Vec3

    /** Fresh data, empty inventory, standing still on the ground at x 740 z -700, no agility state. */
    private fun fresh(agility: Int = 0): RSMCData {
        TestHost.run("tick 0")
        home = player.position()
        player.inventory.clearContent()
        player.persistentData.remove("agility")
        player.persistentData.remove("teleporting")
        player.isSprinting = false
        player.isShiftKeyDown = false
        player.setPos(740.5, 64.0, -700.5)
        player.setOnGround(true)
        player.deltaMovement = Vec3.f_82478_
        // A new RSMCData with a null argument; the agility level is set only when a positive level
        // is asked for, so the default keeps the starting level.
        return RSMCData(null).also {
            if (agility > 0) it.skills[Skills.AGILITY].currentLevel = agility
            player.setPlayerRSMC(it)
        }
    }

    @AfterEach
    fun back() {
        player.isSprinting = false
        player.isShiftKeyDown = false
        if (::home.isInitialized) player.setPos(home)
    }

    /**
     * Draws longs from a Random seeded with 7 and returns the first one whose own Random gives a
     * first nextFloat that passes the test. The result is the same on every run; for example,
     * seedWhere { it < 0.2f } always returns the same seed.
     */
    private fun seedWhere(test: (Float) -> Boolean) = Random(7).let { r -> generateSequence { r.nextLong() }.first { test(Random(it).nextFloat()) } }

    @Test
    fun `sprinting drains stamina and the session gives agility exp when it ends`() {
        val data = fresh()
        player.isSprinting = true
        // 90 seconds is 1800 ticks, so each tick drains 100 / 1800, and 100 ticks leave about
        // 94.44.
        TestHost.run("tick 100")
        // empty hands: 100 stamina in 90 seconds
        assertEquals(100 - 100 * 100 / 1800.0, data.staminaPoints, 1e-6)
        // No experience is given while the sprint is still going.
        assertEquals(0.0, data.skills[Skills.AGILITY].totalExperience)
        player.isSprinting = false
        // Stopping the sprint and running one tick ends the session and pays its experience.
        TestHost.run("tick 1")
        // 100 ticks * 0.2 * (1 + 0.05)
        assertEquals(21.0, data.skills[Skills.AGILITY].totalExperience, 1e-9)
    }

    @Test
    fun `carried mass drains faster up to its cap, and empty stamina ends the sprint`() {
        val data = fresh()
        // Each stick weighs 4.0, so 64 sticks carry the 256 mass that the comment below uses.
        Items.STICK.setMass { 4.0 }
        player.inventory.add(ItemStack(Items.STICK, 64))
        player.isSprinting = true
        TestHost.run("tick 10")
        // mass 256: 100 stamina in 18 seconds
        assertEquals(100 - 10 * 100 / 360.0, data.staminaPoints, 1e-6)
        // Doubling the sticks to a mass of 512 keeps the same 100 / 360 per tick, which shows the
        // drain is already at its cap.
        player.inventory.add(ItemStack(Items.STICK, 64))
        // Reset to 50, so the second drain is measured from a known value.
        data.staminaPoints = 50.0
        TestHost.run("tick 10")
        assertEquals(50 - 10 * 100 / 360.0, data.staminaPoints, 1e-6)

        // 0.1 is less than one tick's drain of 100 / 360 ≈ 0.278, so the tick must leave exactly 0
        // rather than a negative value, and must end the sprint.
        data.staminaPoints = 0.1
        TestHost.run("tick 1")
        assertEquals(0.0, data.staminaPoints)
        assertFalse(player.isSprinting)
    }

    @Test
    fun `stamina comes back three times faster at rest and six times next to a playing jukebox`() {
        val data = fresh()
        // Any movement counts as walking; 750 seconds is 15000 ticks, so one tick restores 100 /
        // 15000 ≈ 0.00667.
        player.deltaMovement = Vec3(0.1, 0.0, 0.0)
        data.staminaPoints = 50.0
        TestHost.run("tick 1")
        // agility 0: 100 stamina in 750 seconds
        val walking = data.staminaPoints - 50.0
        assertEquals(100 / 15000.0, walking, 1e-9)
        // With zero movement the player is at rest, and the same tick must restore three times as
        // much.
        player.deltaMovement = Vec3.f_82478_
        data.staminaPoints = 50.0
        TestHost.run("tick 1")
        assertEquals(3 * walking, data.staminaPoints - 50.0, 1e-9)
        // Two blocks along x and one block up from the player at 740.5, 64, -700.5.
        val at = BlockPos(742, 65, -700)
        // A jukebox block entity holding a feather is added at that spot; the finally removes it,
        // so later tests here do not get the bonus.
        TestHost.level.m_151523_(JukeboxBlockEntity(at, Blocks.STONE.defaultBlockState()).also { it.m_59536_(ItemStack(Items.FEATHER)) })
        try {
            data.staminaPoints = 50.0
            TestHost.run("tick 1")
            assertEquals(6 * walking, data.staminaPoints - 50.0, 1e-9)
        } finally {
            TestHost.level.removeBlockEntity(at)
        }
    }

    @Test
    fun `a jump far enough gives agility exp when it lands, but not after a teleport`() {
        val data = fresh()
        MinecraftForge.EVENT_BUS.post(LivingEvent.LivingJumpEvent(player))
        // The player lands 3 blocks from the jump at 740.5, so the tick pays 6.
        player.setPos(743.5, 64.0, -700.5)
        TestHost.run("tick 1")
        // 2 * 3 blocks
        assertEquals(6.0, data.skills[Skills.AGILITY].totalExperience, 1e-9)
        MinecraftForge.EVENT_BUS.post(LivingEvent.LivingJumpEvent(player))
        // This jump covers only 2 blocks and must pay nothing more.
        player.setPos(745.5, 64.0, -700.5)
        TestHost.run("tick 1")
        assertEquals(6.0, data.skills[Skills.AGILITY].totalExperience, 1e-9)
        MinecraftForge.EVENT_BUS.post(LivingEvent.LivingJumpEvent(player))
        // Flagged as teleporting before a 10-block move, so even that distance pays nothing.
        player.persistentData.putBoolean("teleporting", true)
        player.setPos(755.5, 64.0, -700.5)
        TestHost.run("tick 1")
        assertEquals(6.0, data.skills[Skills.AGILITY].totalExperience, 1e-9)
    }

    @Test
    fun `a fall is shortened by agility and crouching, doubled by a trip, and never hurts villagers`() {
        fresh(50)
        // A first float above 0.01 rules out a trip, so at agility 50 the 10-block fall becomes 5.
        player.random.setSeed(seedWhere { it > 0.01f })
        val fall = LivingFallEvent(player, 10f, 1f)
        MinecraftForge.EVENT_BUS.post(fall)
        assertEquals(5f, fall.distance)
        player.isShiftKeyDown = true
        player.random.setSeed(seedWhere { it > 0.01f })
        val crouched = LivingFallEvent(player, 4f, 1f)
        // post returns true when the event is cancelled, so a crouched 4-block fall is dropped
        // entirely.
        assertTrue(MinecraftForge.EVENT_BUS.post(crouched))

        fresh(1)
        // Messages already received are skipped, so only this fall's messages are compared.
        val seen = player.receivedMessages.size
        // At agility 1 a float below 0.2 trips, doubling the 10-block fall to 20 and sending
        // "info.agility.trip".
        player.random.setSeed(seedWhere { it < 0.2f })
        val trip = LivingFallEvent(player, 10f, 1f)
        MinecraftForge.EVENT_BUS.post(trip)
        assertEquals(20f, trip.distance)
        assertEquals(listOf("info.agility.trip"), player.receivedMessages.drop(seen).map { it.string })

        val villager = EntityType.f_20492_.create(TestHost.level) as LivingEntity
        // Even a 30-block fall is cancelled for a villager.
        assertTrue(MinecraftForge.EVENT_BUS.post(LivingFallEvent(villager, 30f, 1f)))
    }
}
