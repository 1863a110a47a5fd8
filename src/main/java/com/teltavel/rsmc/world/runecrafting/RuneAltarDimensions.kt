/*
 * Defines one altar dimension per rune as the object initialises, each with a key built from the
 * rune name and an optional generator. Iteration follows declaration order. get returns the entry
 * whose dimension key equals the one given, or null for any other level.
 */
package com.teltavel.rsmc.world.runecrafting

import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level

/**
 * One altar dimension per rune. Building these touches no level and no client class.
 */
object RuneAltarDimensions : Iterable<RunecraftingDimensionData> {
    /**
     * Declared before the rune properties on purpose: Kotlin runs object initialisers from top to
     * bottom, so each add below must find this list already created.
     */
    private val dimensions = mutableListOf<RunecraftingDimensionData>()

    val air = add("air", null)
    val water = add("water", WaterAltarGenerator)
    val earth = add("earth", EarthAltarGenerator)
    val fire = add("fire", FireAltarGenerator)
    val mind = add("mind", MindAltarGenerator)
    val body = add("body", null)
    val chaos = add("chaos", ChaosAltarGenerator)
    val cosmic = add("cosmic", CosmicAltarGenerator)
    val astral = add("astral", null)
    val nature = add("nature", NatureAltarGenerator)
    val law = add("law", LawAltarGenerator)
    val death = add("death", DeathAltarGenerator)
    val blood = add("blood", null)
    val soul = add("soul", SoulAltarGenerator)
    val infinity = add("infinity", InfinityAltarGenerator)

    private fun add(name: String, generator: AltarGenerator?) = RunecraftingDimensionData(name, generator).also { dimensions += it }

    operator fun get(dimension: ResourceKey<Level>) = dimensions.firstOrNull { it.dimension == dimension }

    override fun iterator() = dimensions.iterator()
}
