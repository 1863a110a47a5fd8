package com.teltavel.rsmc.library.itemgroup

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

/**
 * The mod's creative tabs. Icons are looked up only when a tab is first drawn, after registration.
 */
object ItemGroups {
    val crafting = group("crafting") { ItemLibrary.item_chisel.get() }
    val smithing = group("smithing") { ItemLibrary.kit_bronze.bar }
    val combat = group("combat") { ItemLibrary.kit_bronze.sword }
    val meleeArmor = group("melee_armor") { ItemLibrary.kit_bronze.full_helmet }
    val rangedArmor = group("ranged_armor") { ItemLibrary.kit_common.cowl }
    val magicArmor = group("magic_armor") { ItemLibrary.kit_opal.hood }
    val magic = group("magic") { ItemLibrary.item_staff.get() }
    val runecrafting = group("runecrafting") { ItemLibrary.kit_air.rune }
    val farming = group("farming") { ItemLibrary.kit_guam.seed }
    val herblore = group("herblore") { ItemLibrary.kit_guam.clean }
    val skilling = group("skilling") { ItemLibrary.item_fishing_small_net.get() }

    private fun group(name: String, icon: () -> ItemLike) = object : CreativeModeTab("rsmc.$name") {
        override fun m_6976_() = ItemStack(icon())
    }
}
