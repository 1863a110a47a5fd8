package com.teltavel.rsmc.skill.construction

import net.minecraft.world.level.ItemLike

/**
 * Construction data of a block or item, keyed by its item form; null if it is no construction.
 */
fun getConstruction(item: ItemLike): ConstructionData? = Constructions[item.m_5456_()]

@JvmName("getConstructionOf")
fun ItemLike.getConstruction(): ConstructionData? = getConstruction(this)
