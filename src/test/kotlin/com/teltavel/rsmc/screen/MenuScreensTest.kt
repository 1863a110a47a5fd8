/*
 * Drives the mod's menus from the test host through keys, clicks, ticks and packets, then checks
 * the server player's open container and the client's screen together. Before each test, reset
 * closes any server menu and clears the client screen, so an earlier screen cannot satisfy an `is`
 * check here. Anything that passes between server and client is only asserted after a "tick 1", so
 * every such check follows a tick. Direct screen calls such as mouseClicked are measured from the
 * screen's size, which keeps the click points valid at any window size.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.ContainerEquipment
import com.teltavel.rsmc.container.ContainerPrayerBook
import com.teltavel.rsmc.container.ContainerSpellBook
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.packets.leaderboard.RequestSkillLeaderboard
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.screen.skills.leaderboard.ScreenLeaderboard
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.screen.explamp.ScreenExpLamp
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.slayer.OpenSlayerMenuMessage
import net.minecraft.client.gui.components.Button
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraftforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class MenuScreensTest {
    /**
     * A getter rather than a stored value, so every use reads whatever player TestHost holds at
     * that moment.
     */
    private val player get() = TestHost.player

    @BeforeEach
    fun reset() {
        // The server menu is closed first and the client screen cleared second, which leaves both
        // sides empty before the next key press.
        TestHost.run("close")
        TestHost.client.setScreen(null)
    }

    @Test
    fun `the book and equipment keys open their menus on the server and screens on the client`() {
        TestHost.run("key prayer_book")
        // The client screen is only asserted after this tick, because it is not expected to exist
        // as soon as the key runs.
        TestHost.run("tick 1")
        assertTrue(player.containerMenu is ContainerPrayerBook)
        assertTrue(TestHost.client.screen is ScreenPrayerBook)
        // Closing between keys makes each key open its own menu instead of acting on the one
        // already open.
        TestHost.run("close")
        TestHost.run("key spell_book")
        TestHost.run("tick 1")
        assertTrue(player.containerMenu is ContainerSpellBook)
        assertTrue(TestHost.client.screen is ScreenSpellBook)
        TestHost.run("close")
        TestHost.run("key equipment")
        TestHost.run("tick 1")
        assertTrue(player.containerMenu is ContainerEquipment)
        assertTrue(TestHost.client.screen is ScreenEquipment)
    }

    @Test
    fun `a prayer cell toggles its prayer, and a locked prayer is never turned on`() {
        val prayer = player.rsmc.prayer
        // Level 99 in every skill means no prayer on the first page is locked while the toggling
        // is checked.
        Skills.forEach { player.rsmc.skills.getSkill(it).currentLevel = 99 }
        TestHost.run("key prayer_book")
        val shown = (player.containerMenu as ContainerPrayerBook).visiblePrayers
        // Every shown prayer is unbound first, so the first click is sure to turn a prayer on,
        // whatever the player had before.
        shown.forEach(prayer::removePrayer)
        TestHost.run("click 36") // first cell: the prayer with the lowest requirement
        assertTrue(prayer.hasPrayer(shown[0]))
        TestHost.run("click 36")
        assertFalse(prayer.hasPrayer(shown[0]))
        // Dropping every skill to 1 after the toggles locks the last prayer, so the final click
        // must leave it off.
        Skills.forEach { player.rsmc.skills.getSkill(it).currentLevel = 1 }
        TestHost.run("click ${36 + shown.size - 1}") // last prayer of the first page: needs more than level 1
        assertFalse(prayer.hasPrayer(shown.last()))
    }

    @Test
    fun `the skills key opens the skills screen and a leaderboard request opens the leaderboard`() {
        TestHost.run("key skills")
        assertTrue(TestHost.client.screen is ScreenSkills)
        // The request goes straight to the server for the first skill, and the reply handled
        // during the tick replaces the skills screen with the leaderboard.
        RSMCPacketHandler.sendToServer(RequestSkillLeaderboard(Skills.first()))
        TestHost.run("tick 1")
        assertTrue(TestHost.client.screen is ScreenLeaderboard, "screen ${TestHost.client.screen}")
    }

    @Test
    fun `the coins message sets the client player's coins`() {
        // Sent on the server player's own connection; after the tick the client player's
        // goldPieces must hold the 1234 from the message.
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, SetPlayerCoinsMessage(1234))
        TestHost.run("tick 1")
        assertEquals(1234, TestHost.client.player!!.rsmc.goldPieces)
    }

    @Test
    fun `using a lamp opens the lamp screen, whose accept grants the lamp's exp and uses the lamp up`() {
        player.inventory.clearContent()
        // The first skill is put at level 1, and its experience before the lamp is the baseline
        // for the +100 check.
        val skill = player.rsmc.skills.getSkill(Skills.first()).also { it.currentLevel = 1 }
        val before = skill.totalExperience
        // The lamp's "value" tag of 100.0 is the experience the accept button is expected to
        // grant.
        val lamp = ItemStack(ItemLibrary.item_exp_lamp.get()).also { it.getOrCreateTag().putDouble("value", 100.0) }
        player.inventory.add(lamp)
        // The cleared inventory puts the lamp in slot 0, which "hold 0" selects before "use".
        TestHost.run("hold 0")
        TestHost.run("use")
        val screen = TestHost.client.screen as ScreenExpLamp
        // The point is offset from the screen's centred origin, for example x = (400 - 126) / 2 +
        // 20 = 157 on a screen 400 wide. The click must close the screen, add exactly 100
        // experience and leave the inventory empty.
        screen.mouseClicked(((screen.width - 126) / 2 + 20).toDouble(), ((screen.height - 226) / 2 + 205).toDouble(), 0)
        assertNull(TestHost.client.screen)
        assertEquals(before + 100, skill.totalExperience, 0.01)
        assertTrue(player.inventory.items.all { it.isEmpty })
    }

    @Test
    fun `a right click on a skill in the skills screen tracks it on both sides, a left click opens its guide`() {
        TestHost.run("key skills")
        val screen = TestHost.client.screen as ScreenSkills
        // The +1.0 on both coordinates puts the click one unit inside the computed corner, not on
        // its edge.
        val x = (screen.f_96543_ - 122) / 2 + 8 + 1.0
        val y = (screen.f_96544_ - 195) / 2 + 18 + 1.0
        // Sizes are taken on both sides before the click. The checks only require a change of one
        // either way, so they hold whether the skill was tracked beforehand or not.
        val server = player.rsmc.skills.trackedSkills.size
        val client = TestHost.client.player!!.rsmc.skills.trackedSkills.size
        // Button 1 here is the right mouse button; the same point is clicked with button 0 below.
        screen.mouseClicked(x, y, 1)
        assertEquals(1, Math.abs(player.rsmc.skills.trackedSkills.size - server))
        assertEquals(1, Math.abs(TestHost.client.player!!.rsmc.skills.trackedSkills.size - client))
        // A left click at the same spot must replace the skills screen with the skill guide.
        screen.mouseClicked(x, y, 0)
        assertTrue(TestHost.client.screen is ScreenSkillGuide, "screen ${TestHost.client.screen}")
    }

    @Test
    fun `an item's tooltip shows the whole stack's value`() {
        val bars = ItemStack(ItemLibrary.kit_onion.seed, 3)
        // Lines are compared as plain strings. The value line is picked out by its "tooltip.value"
        // prefix and must contain bars.value * 3 in parentheses.
        val lines = bars.getTooltipLines(TestHost.client.player, TooltipFlag.Default.NORMAL).map { it.string }
        assertTrue(lines.any { it.startsWith("tooltip.value") && "(${bars.value * 3})" in it }, "lines $lines")
    }

    @Test
    fun `the slayer message opens the slayer screen, its buttons off without tasks or assignment`() {
        // The assignment is cleared on the client player, so the screen opens with no assignment
        // to act on.
        TestHost.client.player!!.rsmc.slayer.currentAssignment = null
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, OpenSlayerMenuMessage("menus-test"))
        TestHost.run("tick 1")
        val screen = TestHost.client.screen as ScreenSlayer
        // No Button among the screen's widgets may have its f_93623_ flag set.
        assertTrue(screen.m_6702_().filterIsInstance<Button>().none { it.f_93623_ })
    }
}
