/*
 * Exercises the text commands the test host uses to play the client. "printed" captures the output
 * of a command, and "inside" takes a point from that output for a named widget. "mouse", "type",
 * "sneak", "esc" and "key" then act on the client screen. Each test starts with no menu and no
 * screen, and with shift released on both the server and the client player, so a sneak left over
 * cannot turn a later click into a shift-click. Results are read from the server player's data.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.ContainerEquipment
import com.teltavel.rsmc.container.ContainerLibrary
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.bank.note.NoteMode
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.skills.leaderboard.ScreenLeaderboard
import com.teltavel.rsmc.skill.Skills
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class ScreenLinesTest {
    private val player get() = TestHost.player

    @BeforeEach
    fun reset() {
        TestHost.run("close")
        TestHost.client.setScreen(null)
        player.isShiftKeyDown = false
        TestHost.client.player!!.isShiftKeyDown = false
    }

    @Test
    fun `the screen's widgets are listed where a mouse line presses them, and a type line fills the focused box`() {
        val bank = player.rsmc.bank.apply { clearContent(); currentPageIndex = 0; currentMode = ItemMode }
        bank.setItem(2 * 54 + 5, ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation("rsmc:item_bones_medium"))!!, 3))
        TestHost.sendData()
        ContainerLibrary.openBank(player)
        // The output of this tick lists the bank screen's widgets, and is searched below for the
        // points to click.
        val printed = TestHost.printed("tick 1")

        // inside finds the note button's line in that output and gives a point that the mouse
        // command can press.
        TestHost.run("mouse ${TestHost.inside(printed, "Button \"gui.bank.button.note\"")}")
        assertSame(NoteMode, bank.currentMode)
        TestHost.run("mouse ${TestHost.inside(printed, "EditBox")}") // the search box gets the focus
        // The text goes to the box focused by the previous click; the match sits on page index 2,
        // so the bank moves there.
        TestHost.run("type bones")
        assertEquals(2, bank.currentPageIndex)
    }

    @Test
    fun `shift is held while the player sneaks, so a shift-click on a skill asks for its leaderboard`() {
        TestHost.run("key skills")
        // The mouse click sits between two sneak commands, so it is made while the player sneaks
        // and counts as a shift-click.
        TestHost.run("sneak")
        TestHost.run("mouse 170 40") // the first cell: the panel is centred at 152,22, the cells start 8,18 into it
        TestHost.run("sneak")
        // The leaderboard only shows on the client once the tick has carried the request and its
        // reply.
        TestHost.run("tick 1")
        assertTrue(TestHost.client.screen is ScreenLeaderboard, "screen ${TestHost.client.screen}")
    }

    @Test
    fun `closing a menu's screen, by escape or by its key again, closes the menu on the server too`() {
        TestHost.run("key equipment")
        assertTrue(player.containerMenu is ContainerEquipment)
        // esc acts on the client screen only, yet the server's containerMenu must become null as
        // well.
        TestHost.run("esc")
        assertNull(player.containerMenu)
        // The first press opens the equipment menu again, and the second must close both the
        // screen and the server menu.
        TestHost.run("key equipment")
        TestHost.run("key equipment")
        assertNull(TestHost.client.screen)
        assertNull(player.containerMenu)
    }

    @Test
    fun `a slayer gem used opens its screen on the client, where a task button takes the task on the server`() {
        player.inventory.clearContent()
        Skills.forEach { player.rsmc.skills.getSkill(it).currentLevel = 99 }
        // All three offered tasks are the same, so whichever select-task button is pressed, the
        // assignment taken must be "ravagers".
        player.rsmc.slayer.apply { currentAssignment = null; setTasks("jade", arrayOf("ravagers", "ravagers", "ravagers")) }
        // The new slayer state is sent before the gem is used, so the screen that opens is built
        // only after it has gone out.
        TestHost.sendData()
        TestHost.run("give ${ForgeRegistries.ITEMS.getKey(ItemLibrary.gemKits["jade"]!!.slayer_gem)}")
        TestHost.run("hold 0")
        val printed = TestHost.printed("use")
        assertTrue(TestHost.client.screen is ScreenSlayer)
        // The first listed widget whose line starts with this label prefix is pressed, and the
        // server player must then hold the assignment.
        TestHost.run("mouse ${TestHost.inside(printed, "Button \"slayerMenu.selectTask")}")
        assertEquals("ravagers", player.rsmc.slayer.currentAssignment?.taskName)
    }
}
