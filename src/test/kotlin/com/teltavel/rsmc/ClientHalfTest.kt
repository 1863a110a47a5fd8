/*
 * Runs commands on a test host and checks what reaches the client player. told records how many
 * chat messages the client already holds, runs one command and returns only the new messages as
 * strings. Each test first closes any menu and resets the fight state, then sends data to the
 * client before acting.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.combat.Fight
import com.teltavel.rsmc.container.ContainerSpellBook
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** The client's half of the player's actions: what the mod does only on the client happens. */
class ClientHalfTest {
    private val player get() = TestHost.player
    private val local get() = TestHost.client.player!!

    /** The client's chat while [line] runs. */
    private fun told(line: String): List<String> {
        // Counting first keeps chat from earlier commands and tests out of the result.
        val seen = local.receivedMessages.size
        TestHost.run(line)
        return local.receivedMessages.drop(seen).map { it.string }
    }

    @BeforeEach
    fun reset() {
        TestHost.run("close")
        Fight.reset()
    }

    @Test
    fun `a dig refused for the player's level is told on the client`() {
        TestHost.sendData()
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.kit_bronze.pickaxe))
        TestHost.run("setblock 3300 64 40 ${ItemLibrary.kit_ore_iron.block.registryName}")
        // A bronze pickaxe on iron ore is expected to fail the level requirement. Only the prefix
        // of the message key is checked.
        assertTrue(told("break 3300 64 40").any { it.startsWith("info.skill.failed_requirement") })
    }

    @Test
    fun `a hit with a weapon above the player's level is told on the client`() {
        TestHost.sendData()
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.kit_rune.scimitar))
        val mob = Fight.summon("minecraft:pillager", 3304, 40)
        assertTrue(told("attack ${mob.id}").any { it.startsWith("info.skill.failed_requirement") })
    }

    @Test
    fun `a spell bound by a click in the spell book reaches the client, whose cast of it is no invalid spell`() {
        Fight.reset(Skills.MAGIC to 99)
        TestHost.sendData()
        TestHost.run("key spell_book")
        val spell = (player.containerMenu as ContainerSpellBook).visibleSpells.first()
        TestHost.run("click 36") // the first cell
        TestHost.run("close")
        // Slot 0 of the inventory gets an oak staff and the spell's runes are added, so hold 0 and
        // use can cast the bound spell.
        player.inventory.f_35974_[0] = (ItemLibrary.item_staff.get() as ItemStaff).getItem(ItemLibrary.kit_wood_oak)
        spell.runes.forEach { player.inventory.add(it.copy()) }
        TestHost.run("hold 0")
        assertFalse("info.spell.invalid_spell" in told("use"))
        // The same instance, not an equal one: the client must hold the very spell object that the
        // book showed.
        assertSame(spell, local.rsmc.spellBook.boundSpell)
    }
}
