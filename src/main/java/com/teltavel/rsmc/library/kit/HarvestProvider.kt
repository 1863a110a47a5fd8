package com.teltavel.rsmc.library.kit

import net.minecraft.world.item.Item

/**
 * A kit that grows from a seed (bird nests and leaf drops pick from these).
 */
interface SeedProvider {
    val seed: Item
}

/**
 * A kit whose plant also gives a harvest.
 */
interface HarvestProvider : SeedProvider {
    val harvest: Item
}
