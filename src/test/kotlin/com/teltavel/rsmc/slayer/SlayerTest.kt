/*
 * Tests for slayer tasks, using the Fight helpers (reset, summon, player, exp) and the
 * SlayerManager that sits on both the server player and the client player. assign() writes the
 * same assignment directly on both sides, so counting tests need not wait for a sync. Kills are
 * real die() calls with a player attack as the damage source. Task selection and cancelling go
 * through RSMCPacketHandler as client messages, and the gem tests use the host's hold, use and
 * close commands.
 */
package com.teltavel.rsmc.slayer

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.combat.Fight
import com.teltavel.rsmc.combat.Fight.exp
import com.teltavel.rsmc.combat.Fight.player
import com.teltavel.rsmc.data.SlayerManager
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.CancelSlayerTaskMessage
import com.teltavel.rsmc.packets.slayer.SelectSlayerTaskMessage
import com.teltavel.rsmc.screen.ScreenSlayer
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import net.minecraft.client.gui.components.Button
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SlayerTest {
    private val server get() = player.rsmc.slayer
    private val client get() = TestHost.client.player!!.rsmc.slayer

    private fun assign(remaining: Int) {
        server.currentAssignment = SlayerAssignment("ravagers", remaining, 4)
        client.currentAssignment = SlayerAssignment("ravagers", remaining, 4)
    }

    /**
     * The die() call with playerAttack(player) is what lets the kill count toward the player's
     * task.
     */
    private fun kill(type: String, x: Int) = Fight.summon(type, x, 3200).also { it.die(DamageSource.playerAttack(player)) }

    @Test
    fun `a kill of the task's monster is counted on server and client and gives slayer exp`() {
        Fight.reset(Skills.SLAYER to 70)
        assign(3)
        val slayer = exp(Skills.SLAYER)
        val ravager = kill("minecraft:ravager", 3200)
        TestHost.run("tick 0")
        // One ravager kill takes the count from 3 to 2; after "tick 0" the client shows the same.
        assertEquals(2, server.currentAssignment!!.remaining)
        assertEquals(2, client.currentAssignment!!.remaining)
        val multiplier = ravager.rsmc.variant?.experienceMultiplier ?: 1.0
        // Slayer exp is max health × 3 × the variant multiplier / 10. A 100-health mob with no
        // variant gives 30.
        assertEquals(ravager.maxHealth * 3.0 * multiplier / 10.0, exp(Skills.SLAYER) - slayer, 1e-3)
    }

    @Test
    fun `a kill of another monster counts nothing`() {
        Fight.reset(Skills.SLAYER to 70)
        assign(3)
        kill("minecraft:pillager", 3204)
        // A pillager is not the task's monster, so the count stays at 3.
        assertEquals(3, server.currentAssignment!!.remaining)
    }

    @Test
    fun `the last kill ends the task and pays points with the milestone multiplier`() {
        Fight.reset(Skills.SLAYER to 70)
        assign(1)
        // This kill brings the count to 10, so the points are multiplied by 5.
        server.taskCount = 9
        val points = server.slayerPoints
        kill("minecraft:ravager", 3208)
        // The last kill clears the assignment and adds one to the task count.
        assertNull(server.currentAssignment)
        assertEquals(10, server.taskCount)
        assertEquals(points + 4 * 5, server.slayerPoints)
    }

    @Test
    fun `a slayer gem offers tasks the player may take, and the client's slayer screen opens with them`() {
        // Every skill is set to 99 so that no level check removes a task from the offer.
        Fight.reset(*Skills.map { it to 99 }.toTypedArray())
        // Three empty offer slots on both sides, so any task offered must come from using the gem.
        server.setTasks("jade", arrayOfNulls(3))
        client.setTasks("jade", arrayOfNulls(3))
        client.currentAssignment = null
        player.inventory.f_35974_[0] = ItemStack(ItemLibrary.gemKits["jade"]!!.slayer_gem)
        TestHost.run("hold 0")
        TestHost.run("close")
        TestHost.run("use")
        val offered = server.getAvailableTasks("jade")
        assertNotNull(offered[0])
        // Every offered task has a first rating of at most 150.
        assertTrue(offered.filterNotNull().all { SlayerTasks[it]!!.ratings.first <= 150 })
        assertArrayEquals(offered, client.getAvailableTasks("jade"))
        val screen = TestHost.client.screen as ScreenSlayer
        // The first button's f_93623_ flag must be true.
        assertTrue(screen.m_6702_().filterIsInstance<Button>().first().f_93623_, "the first task can be selected")
        // Closes the screen so the next test starts without one.
        TestHost.run("close")
    }

    @Test
    fun `selecting an offered task assigns it on server and client`() {
        Fight.reset(*Skills.map { it to 99 }.toTypedArray())
        // Only slot 0 holds a task, and the message selects that slot.
        server.setTasks("jade", arrayOf("ravagers", null, null))
        RSMCPacketHandler.sendToServer(SelectSlayerTaskMessage("jade", 0))
        // Lets the message be handled and the new assignment reach the client.
        TestHost.run("tick 0")
        assertEquals("ravagers", server.currentAssignment?.taskName)
        assertTrue(server.currentAssignment!!.remaining >= 1)
        assertEquals(server.currentAssignment!!.remaining, client.currentAssignment?.remaining)
        assertNull(server.getAvailableTasks("jade")[0], "a taken task leaves the offer")
    }

    @Test
    fun `cancelling a task costs 30 points and is refused below that`() {
        Fight.reset()
        assign(5)
        server.slayerPoints = 29
        // At 29 points the cancel is refused; at 30 it clears the task and takes all 30. Both
        // results are checked straight after sending, with no tick in between.
        RSMCPacketHandler.sendToServer(CancelSlayerTaskMessage)
        assertNotNull(server.currentAssignment)
        server.slayerPoints = 30
        RSMCPacketHandler.sendToServer(CancelSlayerTaskMessage)
        assertNull(server.currentAssignment)
        assertEquals(0, server.slayerPoints)
    }

    @Test
    fun `an assignment whose task is gone is cleared on server and client when the gem is used`() {
        Fight.reset(*Skills.map { it to 99 }.toTypedArray())
        // A task name that SlayerTasks does not know, set on both sides.
        server.currentAssignment = SlayerAssignment("noSuchTask", 3, 1)
        client.currentAssignment = SlayerAssignment("noSuchTask", 3, 1)
        player.inventory.f_35974_[0] = ItemStack(ItemLibrary.gemKits["jade"]!!.slayer_gem)
        TestHost.run("hold 0")
        // Using the gem clears the unknown assignment on the server and on the client.
        TestHost.run("use")
        assertNull(server.currentAssignment)
        assertNull(client.currentAssignment)
    }

    @Test
    fun `slayer progress is saved and read back with its empty task slots`() {
        val saved = SlayerManager().apply {
            setTasks("jade", arrayOf("ravagers", null, null))
            currentAssignment = SlayerAssignment("ravagers", 7, 4)
            slayerPoints = 12
            taskCount = 3
        }
        // Writes to a tag and reads back into a new manager, so any field that is not saved shows
        // up as a difference.
        val tag = CompoundTag().also { saved.writeToNBT(it) }
        val read = SlayerManager().apply { readFromNBT(tag) }
        // The null slots survive the round trip in their positions.
        assertArrayEquals(arrayOf("ravagers", null, null), read.getAvailableTasks("jade"))
        assertEquals(7, read.currentAssignment?.remaining)
        assertEquals(listOf(12, 3), listOf(read.slayerPoints, read.taskCount))
        // A manager written with no assignment reads back with none.
        val none = SlayerManager().apply { readFromNBT(CompoundTag().also { SlayerManager().writeToNBT(it) }) }
        assertNull(none.currentAssignment)
    }
}
