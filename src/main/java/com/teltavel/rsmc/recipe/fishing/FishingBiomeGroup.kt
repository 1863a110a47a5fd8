/*
 * Defines named biome groups that fishing recipes use to say where a catch can be found, each
 * pairing a translated description with a check over a biome holder. Every group is built by the
 * companion's group function, which also files it under its id in a shared map. The companion can
 * then look a group up by id, list every group whose check accepts a biome, or be iterated over
 * all groups.
 */
package com.teltavel.rsmc.recipe.fishing

import net.minecraft.core.Holder
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.biome.Biomes

class FishingBiomeGroup(val id: String, val descriptionId: String, locationKey: String, val check: (Holder<Biome>) -> Boolean) {
    companion object: Iterable<FishingBiomeGroup> {
        /**
         * Keyed by group id, so a repeated id would replace the earlier group in lookups, find and
         * iteration. HashMap gives no fixed iteration order. This map must be declared before the
         * group properties below: companion properties initialise in order, and group writes into
         * it.
         */
        private val items = HashMap<String, FishingBiomeGroup>()

        /**
         * Shared by the two ocean groups below; one tests for any match and the other for none.
         */
        internal val oceans = arrayOf(
            Biomes.f_48174_,
            Biomes.f_48166_,
            Biomes.f_48168_,
            Biomes.f_48167_,
            Biomes.f_48211_,
            Biomes.f_48225_,
            Biomes.f_48171_,
            Biomes.f_48170_,
            Biomes.f_48172_
        )

        internal val rivers = arrayOf(
            Biomes.f_48208_,
            Biomes.f_48212_
        )

        /**
         * Each available group and its not-available partner use any and none over the same array,
         * so they are complements. Any biome therefore passes exactly one group of each pair, and
         * find returns at least two groups.
         */
        val availableInOceans = group("oceans", "guide.fishing.available", "guide.fishing.oceans") { biome -> oceans.any { biome.m_203565_(it) } }
        val availableInRivers = group("rivers", "guide.fishing.available", "guide.fishing.rivers") { biome -> rivers.any { biome.m_203565_(it) } }
        val unavailableInOceans = group("notOceans", "guide.fishing.not_available", "guide.fishing.oceans") { biome -> oceans.none { biome.m_203565_(it) } }
        val unavailableInRivers = group("notRivers", "guide.fishing.not_available", "guide.fishing.rivers") { biome -> rivers.none { biome.m_203565_(it) } }

        /**
         * Returns null for an unknown id, which FishingRecipe.Def treats as absent and replaces
         * with the parent's group.
         */
        operator fun get(key: String) = items[key]

        private fun group(name: String, hint: String, location: String, check: (Holder<Biome>) -> Boolean): FishingBiomeGroup {
            return FishingBiomeGroup(name, hint, location, check).also { items[name] = it }
        }

        /**
         * Runs every registered group's check against the biome, so the cost grows with the number
         * of groups.
         */
        fun find(biome: Holder<Biome>): List<FishingBiomeGroup> {
            return items.values.filter { it.check(biome) }
        }

        override fun iterator(): Iterator<FishingBiomeGroup> {
            return items.values.iterator()
        }
    }

    /**
     * The location key is translated on its own and passed as the argument of the description
     * translation. For example, notOceans renders the not-available text filled with the
     * translated oceans name.
     */
    val description: Component = TranslatableComponent(descriptionId, TranslatableComponent(locationKey))
}
