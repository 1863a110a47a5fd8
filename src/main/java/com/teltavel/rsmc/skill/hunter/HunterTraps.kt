/*
 * Indexes the loaded hunter traps by trap type and by biome. After loading, postLoad groups
 * weighted traps by type and builds one drop table for each type and biome pair. clearExtra
 * empties both maps so that a reload starts fresh, and findMatchingTable picks the table for the
 * biome at a position.
 */
package com.teltavel.rsmc.skill.hunter

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level
import net.minecraft.world.level.biome.Biome

object HunterTraps : KeyValueDataManager<String, HunterTrap>("hunter", HunterTrap.Def::class) {
    private data class Key(val type: HunterTrapType, val biome: ResourceKey<Biome>)

    private val trapsByType = HashMap<HunterTrapType, List<WeightedObject<HunterTrap>>>()
    private val tables = HashMap<Key, DropTable>()

    override fun clearExtra() {
        trapsByType.clear()
        tables.clear()
    }

    override fun postLoad() {
        trapsByType.putAll(getAllItems().map { WeightedObject(it, it.weight, it.tail) }.groupBy { it.item.trapType })

        // One drop table per trap type and biome, built from every trap that covers that biome
        tables.putAll(getAllItems().flatMap { hunterTrap ->
            hunterTrap.biomes.map {
                // A trap that lists two biomes yields two pairs, so it joins both biome tables
                // with the same output, weight and tail.
                Key(hunterTrap.trapType, it) to hunterTrap
            }
        }.groupBy {
            it.first
        }.mapValues { entry ->
            DropTable(entry.value.map {
                WeightedObject(it.second.output, it.second.weight, it.second.tail)
            })
        })
    }

    fun findMatchingTable(trapType: HunterTrapType, world:  Level, pos: BlockPos): DropTable? {
        // Null results when no biome key is found at pos, or when no trap of this type lists that
        // biome.
        val biome = world.m_204166_(pos).m_203543_().orElse(null) ?: return null
        return tables[Key(trapType, biome)]
    }
}
