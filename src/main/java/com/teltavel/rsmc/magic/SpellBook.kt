package com.teltavel.rsmc.magic

import com.teltavel.rsmc.container.Grid
import com.teltavel.rsmc.magic.spell.MagicSpell

/**
 * The player spells of one book, shown a [grid] at a time.
 */
class SpellBook(val name: String, val spells: List<MagicSpell>) {
    companion object {
        val grid = Grid(9, 5)
    }
}
