package com.teltavel.rsmc.item

import net.minecraft.world.item.Item

/**
 * A seed, planted by burying it (SeedBurialHandler).
 */
class ItemSeed(properties: Properties) : Item(properties)
