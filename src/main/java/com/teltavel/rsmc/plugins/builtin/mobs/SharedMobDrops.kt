package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin

/**
 * The tables the mob drops share by name: plain bones, and one uncut gem, grimy herb or herb seed
 * of any kit, picked by the kits' weights as the lucky ore roll picks its gem. No item fits
 * mob.charms, mob.summoning or mob.rare, so those stay undefined (see the README).
 */
class SharedMobDrops : BuiltinPlugin {
    override fun setup() {
        builtin(DropTables) {
            "mob.bones" { weighted(ItemLibrary.common_bones, 1f) }
            "mob.gems" { ItemLibrary.gemKits.forEach { weighted(it.uncut_gem, it.weight) } }
            "mob.grimyHerbs" { ItemLibrary.herbKits.forEach { weighted(it.harvest, it.weight) } }
            "mob.herbSeeds" { ItemLibrary.herbKits.forEach { weighted(it.seed, it.weight) } }
        }
    }
}
