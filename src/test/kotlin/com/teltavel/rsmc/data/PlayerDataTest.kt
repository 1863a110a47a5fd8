/*
 * Checks how RSMCData is saved, loaded, kept in bounds and synced to the client. filled sets each
 * field that is saved, and assertFilled checks the same fields after a round trip. Saving and
 * login are driven by posting the Forge player events directly, and the client copy is checked
 * after a tick. Reading skips names that no longer resolve, and cooldowns are timed in ticks run
 * through TestHost.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.prayer.Prayers
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.StringTag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import com.teltavel.rsmc.event.skill.ChargeOrbEvent
import java.util.function.Consumer
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.event.entity.player.PlayerEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PlayerDataTest {
    private val player get() = TestHost.player
    private val clientPlayer get() = TestHost.client.player!!

    private fun filled() = RSMCData(null).apply {
        skills[Skills.MINING].totalExperience = 1234.5
        skills[Skills.ATTACK].boostLevel(3)
        skills.toggleTracked(Skills.MINING)
        skills[Skills.PRAYER].currentLevel = 50
        prayer.togglePrayer(Prayers.rapid_heal)
        prayer.prayerPoints = 77.0
        prayer.active = true
        equipment.inventory.cape = ItemStack(Items.FEATHER, 2)
        equipment.inventory.ammo = ItemStack(Items.STICK, 30)
        staminaPoints = 40.0
        specialEnergy = 60.0
        goldPieces = 500
        pvpFlag = true
        // The cooldown is set so the login test can show it is dropped; assertFilled doesn't check
        // it.
        cooldowns["lastAttack"] = 5L
    }

    private fun assertFilled(data: RSMCData) {
        assertEquals(1234.5, data.skills[Skills.MINING].totalExperience)
        assertEquals(3, data.skills[Skills.ATTACK].effectiveLevel)
        assertEquals(listOf(Skills.MINING), data.trackedSkillBases())
        assertEquals(setOf(Prayers.rapid_heal), data.prayer.boundPrayers)
        assertEquals(77.0, data.prayer.prayerPoints)
        assertTrue(data.prayer.active)
        assertTrue(ItemStack.matches(ItemStack(Items.FEATHER, 2), data.equipment.inventory.cape))
        assertTrue(ItemStack.matches(ItemStack(Items.STICK, 30), data.equipment.inventory.ammo))
        // Gloves were never set, so they must read back empty and must not take another slot's
        // item.
        assertTrue(data.equipment.inventory.gloves.isEmpty)
        assertEquals(40.0, data.staminaPoints)
        assertEquals(60.0, data.specialEnergy)
        assertEquals(500, data.goldPieces)
        assertTrue(data.pvpFlag)
    }

    private fun RSMCData.trackedSkillBases() = skills.trackedSkills.map { it.skillBase }

    @Test
    fun `a player's data is saved with the player, read back on the next login and sent to the client`() {
        TestHost.run("tick 0")
        player.setPlayerRSMC(filled())
        // The save event stores the filled data with the player. Both sides are then blanked, so
        // only the login handler can bring the values back.
        MinecraftForge.EVENT_BUS.post(PlayerEvent.SaveToFile(player))
        val before = player.rsmc
        player.setPlayerRSMC(RSMCData(null))
        clientPlayer.setPlayerRSMC(RSMCData(null))
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
        // The loaded data must be a new object, not the filled instance, so its values come from
        // what was saved.
        assertNotSame(before, player.rsmc)
        assertFilled(player.rsmc)
        // Cooldowns are not kept.
        assertTrue(player.rsmc.cooldowns.isEmpty())
        // The tick lets the login sync reach the client player.
        TestHost.run("tick 0")
        assertFilled(clientPlayer.rsmc)
    }

    @Test
    fun `a player with nothing saved starts fresh`() {
        TestHost.run("tick 0")
        player.setPlayerRSMC(filled())
        // With the rsmc entry removed there is nothing to load, so login must give the defaults.
        player.persistentData.remove("rsmc")
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
        val data = player.rsmc
        assertEquals(0.0, data.skills[Skills.MINING].totalExperience)
        assertEquals(100.0, data.staminaPoints)
        assertFalse(data.pvpFlag)
        assertTrue(data.equipment.inventory.cape.isEmpty)
    }

    @Test
    fun `points stay within their bounds and start full when missing`() {
        val data = RSMCData(null)
        // The setters clamp: 150 stamina is stored as 100 and -5 energy as 0. Reading an empty tag
        // sets both to 100.
        data.staminaPoints = 150.0
        assertEquals(100.0, data.staminaPoints)
        data.specialEnergy = -5.0
        assertEquals(0.0, data.specialEnergy)
        data.readFromNBT(CompoundTag())
        assertEquals(100.0, data.staminaPoints)
        assertEquals(100.0, data.specialEnergy)
        data.prayer.prayerPoints = -3.0
        assertEquals(0.0, data.prayer.prayerPoints)
    }

    @Test
    fun `names that no longer exist are skipped when data is read`() {
        val tag = CompoundTag()
        filled().writeToNBT(tag)
        val prayers = tag.getCompound("prayer").getList("boundPrayers", 10)
        prayers.add(CompoundTag().apply { putString("name", "forgotten_prayer") })
        val tracked = tag.getCompound("skills").getList("trackedSkills", 8) as ListTag
        tracked.add(StringTag.valueOf("sailing"))
        // The lists are put back so the tag is sure to carry the added unknown skill and prayer.
        // The read must skip both and still match filled.
        tag.getCompound("skills").put("trackedSkills", tracked)
        tag.getCompound("prayer").put("boundPrayers", prayers)
        val data = RSMCData(null).apply { readFromNBT(tag) }
        assertFilled(data)
    }

    @Test
    fun `a cooldown holds for its ticks, and an event cooldown starts only when its event goes through`() {
        TestHost.run("tick 0")
        player.setPlayerRSMC(RSMCData(null))
        // useCooldown returns false when it starts the cooldown and true while it runs. At tick 19
        // of 20 it still holds, and one tick later it starts again.
        assertFalse(player.useCooldown("lastTest", 20))
        TestHost.run("tick 19")
        assertTrue(player.useCooldown("lastTest", 20))
        TestHost.run("tick 1")
        assertFalse(player.useCooldown("lastTest", 20))

        // This listener cancels every charge event whose chargedOrb is 0. The first call must then
        // return null and start no cooldown.
        val cancel = Consumer<ChargeOrbEvent> { it.isCanceled = it.chargedOrb == 0 }
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ChargeOrbEvent::class.java, cancel)
        try {
            assertNull(player.useEventCooldown("lastOrb") { ChargeOrbEvent(player, 0, 1, 1, 30) })
            assertFalse(player.hasCooldown("lastOrb"))
            // A passing event starts the cooldown. After 29 ticks the call returns null, and at 30
            // an event goes through again.
            assertNotNull(player.useEventCooldown("lastOrb") { ChargeOrbEvent(player, 1, 1, 1, 30) })
            TestHost.run("tick 29")
            assertNull(player.useEventCooldown("lastOrb") { ChargeOrbEvent(player, 1, 1, 1, 30) })
            TestHost.run("tick 1")
            assertNotNull(player.useEventCooldown("lastOrb") { ChargeOrbEvent(player, 1, 1, 1, 30) })
        } finally {
            // The listener is unregistered in finally so it can't cancel charge events in later
            // tests.
            MinecraftForge.EVENT_BUS.unregister(cancel)
        }
    }
}
