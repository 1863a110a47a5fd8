package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.world.item.ItemStack

/**
 * An item with the weight of its pick, 1 unless given.
 */
class WeightedItemStackDef(item: String?, count: Int?, val weight: Float?) : ItemStackDef(item, count) {
    /**
     * Null for a missing or unknown item.
     */
    val weightedItemStack: WeightedObject<ItemStack>?
        get() = itemStack.takeUnless { it.m_41619_() }?.let { WeightedObject(it, weight ?: 1f) }
}
