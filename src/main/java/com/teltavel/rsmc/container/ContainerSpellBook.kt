/*
 * Lays a paged spell grid over the player's inventory. Button slots act through lambdas instead of
 * holding items, and the click override sends clicks on them to those lambdas. The book index
 * lives in the player's rsmc data, and the page index belongs to this menu. Both feed
 * visibleSpells, which each grid button reads when it is clicked.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotButton
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.magic.SpellBook
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack

/**
 * The player slots come first (0-35), then one button per cell of SpellBook.grid, then the page
 * and book buttons. Clicking a spell the player can use binds it.
 */
class ContainerSpellBook(windowId: Int, playerInventory: Inventory) :
    AbstractContainerMenu(ContainerLibrary.spell_book, windowId) {

    private val usingPlayer = playerInventory.f_35978_
    /**
     * Size 0; every button slot points at index -1 of it.
     */
    private val buttons = SimpleContainer(0)
    private val spellBookManager get() = usingPlayer.getRsmc().spellBook

    val selectedSpellBook: SpellBook
        get() = MagicSpells.getSpellBook(spellBookManager.currentSpellBookIndex)

    var selectedPageIndex = 0

    /**
     * Ceiling division kept at 1 or more: 20 spells on a 16-cell grid give 2 pages, and no spells
     * give 1.
     */
    private val pageCount get() = maxOf(1, (selectedSpellBook.spells.size + grid.size - 1) / grid.size)

    val visibleSpells: List<MagicSpell>
        get() {
            val spells = selectedSpellBook.spells
            // Clamped so a page past the end yields an empty list instead of throwing.
            val start = (selectedPageIndex * grid.size).coerceAtMost(spells.size)
            return spells.subList(start, (start + grid.size).coerceAtMost(spells.size))
        }

    init {
        addPlayerSlots(playerInventory, 8, 132) { m_38897_(it) }
        for (j in 0 until grid.height) {
            for (i in 0 until grid.width) {
                val index = i + j * grid.width
                m_38897_(SlotButton(buttons, -1, 8 + i * 18, 13 + j * 18) {
                    // The index is resolved on click, so the same button binds whichever spell the
                    // current page shows.
                    visibleSpells.getOrNull(index)?.let(::bindSpell)
                })
            }
        }
        m_38897_(SlotButton(buttons, -1, 8, 109) { flipPage(-1) })
        m_38897_(SlotButton(buttons, -1, 152, 109) { flipPage(1) })
        m_38897_(SlotButton(buttons, -1, 26, 109) { flipBook(-1) })
        m_38897_(SlotButton(buttons, -1, 134, 109) { flipBook(1) })
    }

    private fun bindSpell(spell: MagicSpell) {
        if (spell.requirements.canAccess(usingPlayer)) {
            spellBookManager.boundSpell = spell
        }
    }

    private fun flipPage(i: Int) {
        // Wraps both ways: flipping page 0 of 2 by -1 gives ((-1 % 2) + 2) % 2 = 1.
        selectedPageIndex = ((selectedPageIndex + i) % pageCount + pageCount) % pageCount
    }

    private fun flipBook(i: Int) {
        // Kept at 1 or more so an empty book list never divides by zero; the page resets because
        // the new book may have fewer pages.
        val count = maxOf(1, MagicSpells.spellBooks.size)
        spellBookManager.currentSpellBookIndex = ((spellBookManager.currentSpellBookIndex + i) % count + count) % count
        selectedPageIndex = 0
    }

    override fun m_6875_(player: Player) = true

    override fun m_7648_(player: Player, index: Int): ItemStack = ItemStack.f_41583_

    override fun m_150399_(slotId: Int, dragType: Int, clickTypeIn: ClickType, player: Player) {
        // Indices outside the slot list go straight to the default handling.
        if (slotId !in f_38839_.indices) return super.m_150399_(slotId, dragType, clickTypeIn, player)
        val slot = m_38853_(slotId)
        if (slot is SlotButton) {
            // A button runs its action, calls m_38946_ and skips the default handling.
            slot.onClick()
            m_38946_()
            return
        }
        super.m_150399_(slotId, dragType, clickTypeIn, player)
    }

    companion object {
        val grid get() = SpellBook.grid
    }
}
