/*
 * Holds a bound spell, kept as its name and looked up in MagicSpells on each access. It also holds
 * a spell-book index that is revalidated against the current number of spell books on every get
 * and set, and both values round-trip through NBT.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import net.minecraft.nbt.CompoundTag

class SpellBookManager {
    /**
     * An empty string means no spell is bound, and setting boundSpell to null stores it.
     */
    private var boundSpellName = ""

    var boundSpell: MagicSpell?
        get() = MagicSpells[boundSpellName]
        set(value) {
            boundSpellName = value?.name ?: ""
        }

    var currentSpellBookIndex = 0
        get() {
            // The index is revalidated on read as well, since MagicSpells.spellBooks.size is read
            // afresh on each check.
            field = checkSpellBookIndex(field)

            return field
        }
        set(value) {
            field = checkSpellBookIndex(value)
        }

    private fun checkSpellBookIndex(i: Int): Int {
        val bookCount = MagicSpells.spellBooks.size

        // An index at or past the book count falls back to 0. With 2 books, 2 becomes 0 and 1
        // stays.
        if (i >= bookCount) return 0

        return i
    }

    fun write(tag: CompoundTag) {
        tag.putString("boundSpell", boundSpellName)

        tag.putInt("currentSpellBookIndex", currentSpellBookIndex)
    }

    fun read(tag: CompoundTag) {
        boundSpellName = tag.getString("boundSpell")

        currentSpellBookIndex = tag.getInt("currentSpellBookIndex")
    }
}
