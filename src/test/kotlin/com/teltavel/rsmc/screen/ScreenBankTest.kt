/*
 * Puts a known item on the third page of the server player's bank, opens the bank, then works the
 * client screen as a user would: it presses the mode and strategy buttons by their label key and
 * types into the search box. Each assertion reads the server-side bank, so it only passes once the
 * screen's input reaches that state.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.ContainerLibrary
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.bank.note.NoteMode
import com.teltavel.rsmc.container.bank.strategy.DepositStrategy
import com.teltavel.rsmc.container.bank.strategy.DumpStrategy
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ScreenBankTest {
    private val player get() = TestHost.player

    @Test
    fun `the bank screen's mode and strategy buttons and its search box set the player's bank`() {
        TestHost.run("close")
        Skills.forEach { player.rsmc.skills.getSkill(it).currentLevel = 1 }
        // Starting from item mode, deposit strategy and page 0 gives each press a change that can
        // be seen.
        val bank = player.rsmc.bank.apply { clearContent(); currentPageIndex = 0; currentMode = ItemMode; currentStrategy = DepositStrategy }
        // With 54 slots a page, slot 2 * 54 + 5 = 113 sits on page index 2, which is where the
        // search must move the bank.
        bank.setItem(2 * 54 + 5, ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation("rsmc:item_bones_medium"))!!, 3))
        // The data is sent before the bank opens, so the screen is built only after it has gone
        // out.
        TestHost.sendData()
        ContainerLibrary.openBank(player)
        TestHost.run("tick 1")
        val screen = TestHost.client.screen as ScreenBank
        // Finds a button by its "gui.bank.button." label key, clicks one unit inside its corner
        // and returns it, so the caller can check its f_93623_ flag after the press.
        fun press(name: String) = screen.m_6702_().filterIsInstance<Button>().first { it.m_6035_().string == "gui.bank.button.$name" }
            .also { screen.mouseClicked(it.f_93620_ + 1.0, it.f_93621_ + 1.0, 0) }

        // After a press, the mode button's f_93623_ must be false while the bank's mode becomes
        // NoteMode; the dump button is checked the same way.
        assertFalse(press("note").f_93623_)
        assertSame(NoteMode, bank.currentMode)
        assertFalse(press("dump").f_93623_)
        assertSame(DumpStrategy, bank.currentStrategy)

        val search = screen.m_6702_().filterIsInstance<EditBox>().single()
        // The box is given the focus before typing, otherwise the characters would not reach it.
        screen.m_7522_(search)
        "bones".forEach { screen.m_5534_(it, 0) }
        assertEquals(2, bank.currentPageIndex)
        "zz".forEach { screen.m_5534_(it, 0) } // no item matches: refused
        // The box still reads "bones", so neither refused character was added.
        assertEquals("bones", search.m_94155_())
    }
}
