/*
 * Keeps the prefab kinds by id, filled with StructurePrefab on first use. A prefab item's tag
 * names its kind by the id string stored under KEY_PREFAB.
 */
package com.teltavel.rsmc.skill.construction

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

object Prefabs {
    const val KEY_PREFAB = "prefab"

    private val prefabs = LinkedHashMap<String, Prefab>()

    init {
        add(StructurePrefab)
    }

    private fun add(prefab: Prefab) {
        prefabs[prefab.id] = prefab
    }

    fun getPrefab(id: String): Prefab? = prefabs[id]

    /**
     * The prefab a prefab item's tag names.
     */
    fun getPrefab(tag: CompoundTag?): Prefab? = tag?.let { getPrefab(it.getString(KEY_PREFAB)) }

    /**
     * Asks each prefab in the order they were added and returns the first result that is not null.
     */
    fun findMatchingPrefab(inventory: Container, player: Player): PrefabResult? =
        prefabs.values.firstNotNullOfOrNull { it.findMatch(inventory, player) }
}
