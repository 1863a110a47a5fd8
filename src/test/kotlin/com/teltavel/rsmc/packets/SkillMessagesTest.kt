/*
 * Checks that skill commands and sync messages keep the client player's RSMC data in step with the
 * server player's, on the one in-process host. Each test starts with fresh(), which runs a tick
 * and gives both players new RSMCData so that nothing left by earlier tests leaks in. Server state
 * is then read from the object fresh() returns, and client state through clientPlayer.rsmc.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SkillMessagesTest {
    private val player get() = TestHost.player
    private val clientPlayer get() = TestHost.client.player!!

    private fun fresh(): RSMCData {
        TestHost.run("tick 0")
        clientPlayer.setPlayerRSMC(RSMCData(null))
        return RSMCData(null).also { player.setPlayerRSMC(it) }
    }

    @Test
    fun `a level set by command is set on the client too, and an unknown skill changes nothing`() {
        val data = fresh()
        TestHost.run("/rsmclevel Tester Mining 20")
        assertEquals(20, data.skills[Skills.MINING].currentLevel)
        assertEquals(20, clientPlayer.rsmc.skills[Skills.MINING].currentLevel)
        // An unknown skill name is rejected and leaves the client's mining level at 20.
        TestHost.run("/rsmclevel Tester sailing 20")
        assertEquals(20, clientPlayer.rsmc.skills[Skills.MINING].currentLevel)
        // Constitution sets the maximum health, ten per level, on both sides.
        TestHost.run("/rsmclevel Tester constitution 25")
        assertEquals(250f, player.maxHealth)
        assertEquals(250f, clientPlayer.maxHealth)
        // Constitution is set back to 10 because the host player is shared, and its maximum health
        // would otherwise stay at 250 for later tests.
        TestHost.run("/rsmclevel Tester constitution 10")
    }

    @Test
    fun `exp set or added by command reaches the client`() {
        val data = fresh()
        TestHost.run("/rsmcexp Tester fishing set 1000")
        TestHost.run("/rsmcexp Tester fishing ADD 250.5")
        // set gives 1000 and ADD, written in capitals, adds 250.5. double is not an operation, so
        // the total stays 1250.5.
        TestHost.run("/rsmcexp Tester fishing double 9")
        assertEquals(1250.5, data.skills[Skills.FISHING].totalExperience)
        assertEquals(1250.5, clientPlayer.rsmc.skills[Skills.FISHING].totalExperience)
    }

    @Test
    fun `the client tracking a skill toggles it on the server`() {
        val data = fresh()
        RSMCPacketHandler.sendToServer(TrackSkillMessage("woodcutting"))
        RSMCPacketHandler.sendToServer(TrackSkillMessage("agility"))
        // Woodcutting is toggled on and then off again, agility is toggled on, and the unknown
        // sailing is ignored, so only agility stays tracked.
        RSMCPacketHandler.sendToServer(TrackSkillMessage("woodcutting"))
        RSMCPacketHandler.sendToServer(TrackSkillMessage("sailing"))
        assertEquals(listOf(Skills.AGILITY), data.skills.trackedSkills.map { it.skillBase })
    }

    @Test
    fun `special energy, stamina and a cooldown set on the server are mirrored on the client`() {
        fresh()
        val all = PacketDistributor.ALL.noArg()
        RSMCPacketHandler.send(all, SetSpecialEnergy(player.id, 35.0))
        RSMCPacketHandler.send(all, SetStamina(player.id, 12.5))
        // Cooldowns are keyed by name; lastAttack is the key the magic tests treat as the shared
        // attack cooldown.
        RSMCPacketHandler.send(all, SetCooldown(player.id, "lastAttack", 4321L))
        TestHost.run("tick 0")
        assertEquals(35.0, clientPlayer.rsmc.specialEnergy)
        assertEquals(12.5, clientPlayer.rsmc.staminaPoints)
        assertEquals(4321L, clientPlayer.getCooldown("lastAttack"))
    }

    @Test
    fun `a mob's data and script data reach the client copy`() {
        TestHost.run("tick 0")
        val level = TestHost.level
        val mob = EntityType.f_20513_.create(level)!!
        mob.setPos(780.5, 64.0, -700.5)
        Capabilities.scriptData.getFor(mob)!!.nbt.putString("quest", "started")
        mob.rsmc.skills[Skills.DEFENCE].currentLevel = 42
        level.addFreshEntity(mob)
        // The client copy takes the server mob's id, so sync messages naming that id land on it.
        val copy = EntityType.f_20513_.create(TestHost.client.level!!)!!
        copy.id = mob.id
        TestHost.client.level!!.addFreshEntity(copy)
        // StartTracking is posted directly, as if the player had come into range of the mob, to
        // make the server send the mob's data to the client.
        MinecraftForge.EVENT_BUS.post(PlayerEvent.StartTracking(player, mob))
        TestHost.run("tick 0")
        assertEquals("started", Capabilities.scriptData.getFor(copy)!!.nbt.getString("quest"))
        assertEquals(42, (copy as LivingEntity).rsmc.skills[Skills.DEFENCE].currentLevel)
    }
}
