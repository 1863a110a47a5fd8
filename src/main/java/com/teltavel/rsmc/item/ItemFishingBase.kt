package com.teltavel.rsmc.item

import net.minecraft.world.item.Item

/**
 * Base of the fishing tools.
 */
open class ItemFishingBase(properties: Properties) : Item(properties)
