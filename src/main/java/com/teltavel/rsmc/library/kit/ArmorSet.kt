package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemDecoratableMeleeWeapon
import net.minecraft.world.item.Item

/**
 * The seven pieces of a wearable kit, in the order the kits list them.
 */
class ArmorSet(
    val boots: Item,
    val legs: Item,
    val chest: Item,
    val head: Item,
    val gloves: Item,
    val shield: ItemDecoratableMeleeWeapon,
    val cape: ItemCape,
)

interface ArmorSetProvider {
    val armorSet: ArmorSet
}
