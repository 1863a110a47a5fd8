package com.teltavel.rsmc.item.model.armor

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.Item

/**
 * Ahrim's hood, whose upper part the ahrim model flattens when it is worn.
 */
object AhrimsHatHandler {
    val item: Item
        get() = ItemLibrary.kit_ahrim.head
}
