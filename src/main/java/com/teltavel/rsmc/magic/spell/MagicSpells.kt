/*
 * Keeps spells keyed by name and, after each load, groups the player-usable ones into spell books.
 * clearExtra empties the books, so they are rebuilt from the current spells.
 */
package com.teltavel.rsmc.magic.spell

import com.teltavel.rsmc.magic.SpellBook
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.json.spell.SpellDef

object MagicSpells : KeyValueDataManager<String, MagicSpell>("spells", SpellDef::class) {
    override fun getItem(name: String) = this[name]
    override fun removeItem(name: String) {
        this.remove(name)
    }

    private val defaultSpellBook = SpellBook("Unknown", listOf())

    private val spellBooksList = arrayListOf<SpellBook>()

    val spellBooks: List<SpellBook>
        get() = spellBooksList

    /**
     * An out-of-range index returns a shared, empty "Unknown" book instead of throwing.
     */
    fun getSpellBook(index: Int): SpellBook = spellBooks.getOrElse(index) { defaultSpellBook }

    override fun clearExtra() {
        spellBooksList.clear()
    }

    /**
     * Sorting before grouping keeps each book's spells in name order, and books appear in the
     * order of their alphabetically first spell.
     */
    override fun postLoad() {
        spellBooksList.addAll(
            allItems.filter { it.canPlayerUse }.sortedBy { it.name }.groupBy { it.spellBookName }.map { (k, v) -> SpellBook(k, v) },
        )
    }

    /**
     * A spell with an existing name replaces the earlier entry.
     */
    fun add(item: MagicSpell) = set(item.name, item)
}
