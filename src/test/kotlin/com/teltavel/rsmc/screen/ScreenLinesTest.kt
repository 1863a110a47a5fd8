package com.teltavel.rsmc.screen

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.ContainerLibrary
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.bank.note.NoteMode
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.screen.skills.leaderboard.ScreenLeaderboard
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
        ContainerLibrary.openBank(player)
        val widgets = TestHost.printed("tick 1").filter { it.startsWith("[widget] ") }
        fun inside(label: String) = widgets.firstNotNullOf { Regex("""\[widget] \w+ "$label" (\d+),(\d+),\d+,\d+""").matchEntire(it) }
            .destructured.let { (x, y) -> "${x.toInt() + 1} ${y.toInt() + 1}" }

        TestHost.run("mouse ${inside("gui.bank.button.note")}")
        TestHost.run("tick 1")
        assertSame(NoteMode, bank.currentMode)
        TestHost.run("mouse ${inside("")}") // the search box gets the focus
        TestHost.run("type bones")
        TestHost.run("tick 1")
        assertEquals(2, bank.currentPageIndex)
    }

    @Test
    fun `shift is held while the player sneaks, so a shift-click on a skill asks for its leaderboard`() {
        TestHost.run("key skills")
        TestHost.run("sneak")
        TestHost.run("mouse 170 40") // the first cell: the panel is centred at 152,22, the cells start 8,18 into it
        TestHost.run("sneak")
        TestHost.run("tick 1")
        assertTrue(TestHost.client.screen is ScreenLeaderboard, "screen ${TestHost.client.screen}")
    }
}
