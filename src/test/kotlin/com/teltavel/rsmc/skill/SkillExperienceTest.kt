/*
 * Tests for the skill system, run against a live TestHost that has a server player and a client
 * player: experience rewards that raise levels and send chat and rockets, GainExpEvent listeners
 * that change or cancel a gain, the level curve, temporary boosts and how they decay, the combat
 * level, requirement gates, and rewards scaled by a multiplier. Most tests begin with fresh(),
 * which installs new RSMCData on both sides so earlier tests leave no state behind. Client copies
 * are read only after a "tick 0" run has passed the server's changes across. The host, its event
 * bus and its flags are shared, so anything a test changes is put back in a finally block.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.event.skill.GainExpEvent
import com.teltavel.rsmc.skill.prayer.Prayers
import java.util.function.Consumer
import net.minecraft.world.entity.projectile.FireworkRocketEntity
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.EventPriority
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SkillExperienceTest {
    /**
     * A getter, not a stored value, so each access reads TestHost.player again.
     */
    private val player get() = TestHost.player
    private val clientPlayer get() = TestHost.client.player!!

    /** Fresh data on both sides, no messages pending, survival mode. */
    private fun fresh(): RSMCData {
        // Runs the host first so that nothing still queued for the old data lands on the new data.
        TestHost.run("tick 0")
        player.abilities.f_35937_ = false
        // The client gets its own empty data, so client assertions start from zero rather than
        // from whatever the last sync left behind.
        clientPlayer.setPlayerRSMC(RSMCData(null))
        // Returns the same instance the server player now holds, so a test's changes to it are the
        // player's real state.
        return RSMCData(null).also { player.setPlayerRSMC(it) }
    }

    /**
     * Sets a fresh Skill to the given level and subtracts one from its total. The tests show that
     * a total of expFor(level) still reaches that level and expFor(level) - 2 does not, so the
     * boundary lies in that two-point window.
     */
    private fun expFor(level: Int) = Skill(Skills.MINING).apply { currentLevel = level }.totalExperience - 1

    /**
     * Messages are compared as strings; in the host these read as a translation key with its
     * arguments, e.g. "info.skill.level_up(10, skill.mining)".
     */
    private fun chat() = player.receivedMessages.map { it.string }

    @Test
    fun `exp from an action levels the skill up with message, rocket and milestone, and reaches the client`() {
        val data = fresh()
        val rockets = TestHost.level.m_142646_().count { it is FireworkRocketEntity }
        // Only messages after this index come from the reward below.
        val seen = player.receivedMessages.size
        // A requirement set with no requirements and one mining reward takes the skill from level
        // 0 to 10 in a single applyAll.
        SkillRequirements().reward(Skills.MINING, expFor(10)).applyAll(player)
        val mining = data.skills[Skills.MINING]
        assertEquals(10, mining.currentLevel)
        val said = chat().drop(seen)
        assertTrue("info.skill.level_up(10, skill.mining)" in said, said.toString())
        assertTrue("info.milestone.level(10, skill.mining)" in said, said.toString())
        // At least two new rockets must have appeared; ">=" allows for other rockets that were
        // spawned meanwhile.
        assertTrue(TestHost.level.m_142646_().count { it is FireworkRocketEntity } >= rockets + 2)
        // Lets the server's sync reach the client before the client copy is read.
        TestHost.run("tick 0")
        val client = clientPlayer.rsmc.skills
        assertEquals(mining.totalExperience, client[Skills.MINING].totalExperience)
        // The client also records the last experience message, and its exp must equal the server's
        // total.
        assertEquals(mining.totalExperience, client.lastExpMessage?.exp)
        // A gain that stays inside the level says nothing more.
        val after = player.receivedMessages.size
        mining.addXP(1.0, player)
        assertEquals(after, player.receivedMessages.size)
    }

    @Test
    fun `a listener may change or cancel the gain, and a creative player gains nothing`() {
        val data = fresh()
        // For fishing, a gain over 100 is cancelled and any other gain is set to twice its
        // original value: 10 becomes 20, and 500 is dropped, so the total is 20.
        val listener = Consumer<GainExpEvent> {
            if (it.skill.skillBase === Skills.FISHING) {
                if (it.exp > 100) it.isCanceled = true else it.exp = it.originalExp * 2
            }
        }
        // Registered at NORMAL priority with receiveCanceled false, for GainExpEvent only.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, GainExpEvent::class.java, listener)
        try {
            data.skills[Skills.FISHING].addXP(10.0, player)
            data.skills[Skills.FISHING].addXP(500.0, player)
        } finally {
            // Removed in finally, because the bus is shared and the doubling would otherwise
            // affect later tests.
            MinecraftForge.EVENT_BUS.unregister(listener)
        }
        assertEquals(20.0, data.skills[Skills.FISHING].totalExperience)
        TestHost.run("tick 0")
        // The client adds what the listeners left, without asking them again.
        assertEquals(20.0, clientPlayer.rsmc.skills[Skills.FISHING].totalExperience)

        // With f_35937_ set to true, a gain of 50 leaves the total at 20. The flag is reset in
        // finally.
        player.abilities.f_35937_ = true
        try {
            data.skills[Skills.FISHING].addXP(50.0, player)
        } finally {
            player.abilities.f_35937_ = false
        }
        assertEquals(20.0, data.skills[Skills.FISHING].totalExperience)
    }

    @Test
    fun `levels follow the curve up to 100 and cost a flat 500k each past it`() {
        // A standalone Skill with no player behind it, so only the curve is checked.
        val skill = Skill(Skills.MINING)
        assertEquals(0, skill.currentLevel)
        // For each level from 1 to 150: setting the level reads back unchanged, a total of
        // expFor(level) - 2 reads one level lower, and the threshold rises strictly.
        for (level in 1..150) {
            skill.currentLevel = level
            assertEquals(level, skill.currentLevel, "set $level")
            skill.totalExperience = expFor(level) - 2
            assertEquals(level - 1, skill.currentLevel, "just below $level")
            assertTrue(expFor(level) > expFor(level - 1))
        }
        assertTrue(expFor(100) in 5_080_000.0..5_090_000.0, "${expFor(100)}")
        // Past 100, the step from 130 to 131 is exactly 500,000.
        assertEquals(500_000.0, expFor(131) - expFor(130))
        assertEquals(5_500_000.0, expFor(101))
    }

    @Test
    fun `a boost raises the effective level and decays a level a minute toward the base`() {
        val data = fresh()
        val attack = data.skills[Skills.ATTACK].apply { currentLevel = 10 }
        val defence = data.skills[Skills.DEFENCE].apply { currentLevel = 10 }
        // A boost of 5 on a base of 10 gives an effective level of 15. The drain of 3 below gives
        // 7.
        attack.boostLevel(5)
        defence.boostLevel(-3)
        assertEquals(15, attack.effectiveLevel)
        assertEquals(7, defence.effectiveLevel)
        val time = TestHost.level.gameTime
        // Advances to the next multiple of 1200 game ticks. At gameTime 2500, 2500 % 1200 = 100,
        // so it runs 1100 ticks to 3600. At an exact multiple it runs a full 1200.
        TestHost.run("tick ${1200 - time % 1200}")
        // One step of decay moves each skill one level toward its base: 15 to 14 and 7 to 8, while
        // the base stays at 10.
        assertEquals(14, attack.effectiveLevel)
        assertEquals(8, defence.effectiveLevel)
        assertEquals(10, attack.currentLevel)
    }

    @Test
    fun `boosts do not stack, stop at the base level and follow the restore prayers`() {
        val data = fresh()
        val attack = data.skills[Skills.ATTACK].apply { currentLevel = 10 }
        attack.boostLevel(5)
        // A smaller boost neither adds to the active one nor replaces it, so the level stays at
        // 15.
        attack.boostLevel(3)
        assertEquals(15, attack.effectiveLevel)
        // A larger boost replaces the active one rather than adding to it: 17, not 22.
        attack.boostLevel(7)
        assertEquals(17, attack.effectiveLevel)
        // Ten steps are more than the 7 needed, and the level stops at the base of 10.
        repeat(10) { attack.normalizeBoost(player) }
        assertEquals(10, attack.effectiveLevel)
        // A drain of 20 from a base of 10 stops at 0 instead of going negative.
        attack.boostLevel(-20)
        assertEquals(0, attack.effectiveLevel)
        // refillStats brings the effective level back to the base.
        data.refillStats(player)
        assertEquals(10, attack.effectiveLevel)

        // Prayer level 99 and a refill come before the toggles, so that both prayers can be
        // switched on and kept active.
        data.skills[Skills.PRAYER].currentLevel = 99
        data.prayer.refill()
        data.prayer.togglePrayer(Prayers.preserve)
        data.prayer.togglePrayer(Prayers.rapid_restore)
        data.prayer.active = true
        attack.boostLevel(4)
        attack.normalizeBoost(player)
        attack.normalizeBoost(player)
        // With these prayers active, a boost of 4 loses only one level over two normalize steps:
        // 14 becomes 13.
        assertEquals(13, attack.effectiveLevel)
        attack.clearBoost()
        attack.boostLevel(-4)
        attack.normalizeBoost(player)
        // A drain of 4 takes the level to 6, and one normalize step recovers two levels, to 8.
        assertEquals(8, attack.effectiveLevel)
    }

    @Test
    fun `the combat level adds the best style to the base of defence, constitution, prayer and summoning`() {
        val skills = SkillSet()
        // Sets every combat skill; the best style decides the result.
        mapOf(
            Skills.DEFENCE to 40, Skills.CONSTITUTION to 50, Skills.PRAYER to 31, Skills.SUMMONING to 20,
            Skills.ATTACK to 60, Skills.STRENGTH to 70, Skills.RANGED to 64, Skills.MAGIC to 10,
        ).forEach { (skill, level) -> skills[skill].currentLevel = level }
        // (40 + 50 + 51/2) / 4 = 28.75, melee (60 + 70) * 13 / 40 = 42.25
        assertEquals(71, skills.combatLevel)
        // Ranged at 66 gives 42.9 + 28.75 = 71.65, and the fraction is dropped, so the combat
        // level is still 71.
        skills[Skills.RANGED].currentLevel = 66
        // ranged (66 + 66) * 13 / 40 = 42.9
        assertEquals(71, skills.combatLevel)
        // Magic at 80 gives 52, which beats melee's 42.25, so magic becomes the best style: 80.75
        // rounds down to 80.
        skills[Skills.MAGIC].currentLevel = 80
        // magic 52 + 28.75
        assertEquals(80, skills.combatLevel)
    }

    @Test
    fun `a requirement gate refuses a low level, tells the client once per 80 ticks and passes creative players`() {
        val data = fresh()
        val gate = SkillRequirements(Skills.SMITHING to 30)
        data.skills[Skills.SMITHING].currentLevel = 29
        // The client check reads the client's own data, so the level is lowered there too.
        clientPlayer.rsmc.skills[Skills.SMITHING].currentLevel = 29
        val clientChat = clientPlayer.receivedMessages
        val seen = clientChat.size
        assertFalse(gate.checkAndNotify(clientPlayer))
        assertFalse(gate.checkAndNotify(clientPlayer))
        assertEquals(listOf("info.skill.failed_requirement(skill.smithing, 30)"), clientChat.drop(seen).map { it.string })
        val serverSeen = player.receivedMessages.size
        // A failed check on the server sends the player no message.
        assertFalse(gate.checkAndNotify(player))
        assertEquals(serverSeen, player.receivedMessages.size)

        // A boost of one puts the effective level at 30, which passes the gate.
        data.skills[Skills.SMITHING].boostLevel(1)
        assertTrue(gate.checkAndNotify(player))
        // A requirement built with SkillData(Skills.SMITHING, 30, 0.0, false) still fails while
        // the same boost is in place.
        assertFalse(SkillRequirements().require(SkillData(Skills.SMITHING, 30, 0.0, false)).canAccess(player))
        data.skills[Skills.SMITHING].clearBoost()
        // With f_35937_ set, the gate passes and reports no failed requirement despite level 29.
        player.abilities.f_35937_ = true
        try {
            assertTrue(gate.canAccess(player))
            assertNull(gate.getFailedRequirement(player))
        } finally {
            player.abilities.f_35937_ = false
        }
    }

    @Test
    fun `completing an action grants its exp times the multiplier on the server only`() {
        val data = fresh()
        val action = SkillRequirements(Skills.COOKING to 0).reward(Skills.COOKING, 30.0).reward(Skills.FIREMAKING, 10.0)
        // On the client player, applyAll adds nothing.
        action.applyAll(clientPlayer, 2)
        assertEquals(0.0, clientPlayer.rsmc.skills[Skills.COOKING].totalExperience)
        // On the server with a multiplier of 2: cooking 30 × 2 = 60 and firemaking 10 × 2 = 20.
        action.applyAll(player, 2)
        assertEquals(60.0, data.skills[Skills.COOKING].totalExperience)
        assertEquals(20.0, data.skills[Skills.FIREMAKING].totalExperience)
    }
}
