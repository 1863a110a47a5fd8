package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.kit.HerbItemKit
import net.minecraft.world.item.Item

/**
 * The clean herb of a herb kit.
 */
class ItemHerb(properties: Properties, val herb: HerbItemKit) : Item(properties)
