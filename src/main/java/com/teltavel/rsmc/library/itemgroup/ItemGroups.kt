/*
 * Holds the mod's creative tabs. Each tab is built by group with the translation key "rsmc.<name>"
 * and a supplier for its icon. Kits pass these tabs to getProps, so each tab collects the items
 * created with its properties.
 */
package com.teltavel.rsmc.library.itemgroup

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

/**
 * The mod's creative tabs. Icons are looked up only when a tab is first drawn, after registration.
 */
object ItemGroups {
    /**
     * Every icon reads a registered item through get() or a kit getter. That works only after
     * registration, so it stays inside a lambda and this object can be set up before any item
     * exists.
     */
    val crafting: CreativeModeTab = group("crafting") { ItemLibrary.item_chisel.get() }
    val smithing: CreativeModeTab = group("smithing") { ItemLibrary.kit_bronze.bar }
    val combat: CreativeModeTab = group("combat") { ItemLibrary.kit_bronze.sword }
    val meleeArmor: CreativeModeTab = group("melee_armor") { ItemLibrary.kit_bronze.full_helmet }
    val rangedArmor: CreativeModeTab = group("ranged_armor") { ItemLibrary.kit_common.cowl }
    val magicArmor: CreativeModeTab = group("magic_armor") { ItemLibrary.kit_opal.hood }
    val magic: CreativeModeTab = group("magic") { ItemLibrary.item_staff.get() }
    val runecrafting: CreativeModeTab = group("runecrafting") { ItemLibrary.kit_air.rune }
    val farming: CreativeModeTab = group("farming") { ItemLibrary.kit_guam.seed }
    val herblore: CreativeModeTab = group("herblore") { ItemLibrary.kit_guam.clean }
    val skilling: CreativeModeTab = group("skilling") { ItemLibrary.item_fishing_small_net.get() }

    /**
     * Each call makes a new anonymous tab. icon() runs only inside the icon override, so the stack
     * is built from whatever the supplier returns when the game asks for the icon.
     */
    private fun group(name: String, icon: () -> ItemLike): CreativeModeTab = object : CreativeModeTab("rsmc.$name") {
        override fun m_6976_() = ItemStack(icon())
    }
}
