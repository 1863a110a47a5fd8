/*
 * Registers built-in drop tables, one casket and armor sets each time setup runs. setup fills the
 * drop tables first, then adds a general casket whose DropPicker names the "casket.general" table
 * by key, then adds item sets. The set helpers each walk one kit list from ItemLibrary and add one
 * or two ItemSet entries per kit, each with an id, a display name, two colors and item stacks. The
 * casket table also carries an entry keyed "item.talisman", the same key under which the second
 * table, built from the rune kits, is stored.
 */
package com.teltavel.rsmc.plugins.builtin.items

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.plugin.casket.Casket
import com.teltavel.rsmc.item.plugin.casket.Caskets
import com.teltavel.rsmc.item.plugin.sets.ItemSet
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin

import java.awt.Color
import kotlin.math.pow

class BuiltinSpecialItems: BuiltinPlugin {
    override fun setup() {
        // The casket below refers to "casket.general" only by its key, so the table must be stored
        // under exactly that string.
        DropTables.builtin { common(this) }
        Caskets.builtin {
            set("general", Casket(Colors.Wood.willow.first, Colors.Metal.steel, Colors.Metal.gold, listOfNotNull(DropPicker("casket.general"))))
        }

        ItemSets.builtin {
            metalSets(this)
            leatherSets(this)
            gemSets(this)
            barrowsSets(this)
        }
    }

    private fun metalSets(sets: ItemSets) {
        ItemLibrary.metalKits.forEach { library ->
            val tier = library.materialName
            val colorBase = library.color;

            // Slot order matters: index 2 holds the plateskirt, the one slot the legs variant
            // replaces.
            val skirt = arrayOf(
                library.full_helmet.getStack(),
                library.chestplate.getStack(),
                library.plateskirt.getStack(),
                library.boots.getStack(),
                library.gauntlets.getStack(),
                library.platecape.getStack(),
                library.shield.getStack(),
            )
            // A kit whose materialName is steel would give id steel_skirt and name "Armor Set
            // [Steel] (skirt)"; the two variants differ only in slot 2, id, name and second color.
            sets.addSet(
                ItemSet(
                    "${tier}_skirt",
                    "Armor Set [${tier.capitalize()}] (skirt)",
                    colorBase,
                    Color.decode("#FF99FF").rgb,
                    skirt
                )
            )

            // Same set with the plateskirt swapped for platelegs
            val legs = skirt.copyOf()
            // Writing into the copy leaves the skirt array, already passed to addSet, unchanged.
            legs[2] = library.platelegs.getStack()

            sets.addSet(
                ItemSet(
                    "${tier}_legs",
                    "Armor Set [${tier.capitalize()}] (legs)",
                    colorBase,
                    Color.decode("#9999FF").rgb,
                    legs
                )
            )
        }
    }

    private fun leatherSets(sets: ItemSets) {
        ItemLibrary.leatherKits.forEach { library ->
            val tier = library.materialName
            val tierPrefix = "Armor Set [${tier.capitalize()}]"
            val colorBase = library.color;

            // Unlike metal kits, each leather kit yields one set whose id is the bare material
            // name.
            sets.addSet(
                ItemSet(
                    tier,
                    tierPrefix,
                    colorBase,
                    Color.decode("#9999FF").rgb,
                    arrayOf(
                        library.cowl.getStack(),
                        library.chest.getStack(),
                        library.legs.getStack(),
                        library.boots.getStack(),
                        library.vambrace.getStack(),
                        library.cloak.getStack(),
                        library.buckler.getStack(),
                    )
                )
            )
        }
    }

    private fun gemSets(sets: ItemSets) {
        ItemLibrary.gemKits.forEach { library ->
            val tier = library.materialName
            val tierPrefix = "Armor Set [${tier.capitalize()}]"
            val colorBase = library.color;

            // Gem sets follow the leather layout: one set per kit, with the material name as the
            // id.
            sets.addSet(
                ItemSet(
                    tier,
                    tierPrefix,
                    colorBase,
                    Color.decode("#9999FF").rgb,
                    arrayOf(
                        library.hood.getStack(),
                        library.chest.getStack(),
                        library.legs.getStack(),
                        library.boots.getStack(),
                        library.gloves.getStack(),
                        library.mantle.getStack(),
                        library.bulwark.getStack(),
                    )
                )
            )
        }
    }

    private fun barrowsSets(sets: ItemSets) {
        ItemLibrary.barrowsKits.forEach { library ->
            val tier = library.materialName
            val tierPrefix = "Armor Set [${tier.capitalize()}]"

            // Barrows sets ignore any kit color, use fixed colors, and hold four stacks, including
            // the weapon.
            sets.addSet(
                ItemSet(
                    tier,
                    tierPrefix,
                    Colors.Metal.barrows,
                    Colors.COLOR_BLACK,
                    arrayOf(
                        library.head.getStack(),
                        library.body.getStack(),
                        library.legs.getStack(),
                        library.weapon.getStack(),
                    )
                )
            )
        }
    }

    private fun common(dropTables: DropTables) {
        // The builder is reached as it, and library is only a short alias for ItemLibrary. The
        // coin loop adds six entries of 2^level × 10 coins, so level 1 gives 20 and level 6 gives
        // 640, each at weight 5, for 30 in all.
        DropTables.Builder().let {
            val library = ItemLibrary

            // Coin drops of 20, 40, 80, ... 640
            (1..6).forEach { level ->
                it.weighted(it.drop(library.item_gold_coin.get(), 2.0.pow(level).toInt() * 10), 5.0f)
            }

            // Gem weights halve from sapphire to diamond. With coins (30), gems (16 + 8 + 4 + 1 +
            // 1) and the talisman entry (4), the table totals 64, so an uncut sapphire has 16/64 =
            // 25%.
            it.weighted(library.kit_sapphire.uncut_gem, 16.0f)
            it.weighted(library.kit_emerald.uncut_gem, 8.0f)
            it.weighted(library.kit_ruby.uncut_gem, 4.0f)
            it.weighted(library.kit_diamond.uncut_gem, 1.0f)

            it.weighted("item.talisman", 4.0f)

            it.weighted(library.kit_dragonstone.uncut_gem, 1.0f)

            // The builder's collected drops become the table that the general casket's DropPicker
            // looks up by this key.
            dropTables.set("casket.general", DropTable(it.drops))
        }

        DropTables.Builder().let {
            // The table has one entry per rune kit, weighted by that kit's own weight, so the odds
            // depend on ItemLibrary.
            com.teltavel.rsmc.library.item.ItemLibrary.runeKits.forEach { rune ->
                it.weighted(rune.talisman, rune.weight)
            }

            // This key matches the string weighted at 4 in the casket table.
            dropTables.set("item.talisman", DropTable(it.drops))
        }
    }
}
