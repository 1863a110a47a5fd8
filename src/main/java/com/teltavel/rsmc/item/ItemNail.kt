package com.teltavel.rsmc.item

import net.minecraft.world.item.Item

/**
 * A nail for construction; a build needing nail power p takes ceil(p / power) nails.
 */
class ItemNail(properties: Properties, val power: Int) : Item(properties)
