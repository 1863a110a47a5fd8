/*
 * Keeps kits keyed by material name in insertion order, and draws one either uniformly or by each
 * kit's weight.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import java.util.LinkedHashMap
import java.util.Random
import kotlin.random.asKotlinRandom

class KitSystem<K : ItemKit> : Iterable<K>{
    private val values: Collection<K> get() = kits.values
    val valuesList: List<K> get() = kits.values.toList()

    private val kits = LinkedHashMap<String, K>()

    /**
     * Registering a name again replaces the earlier kit but keeps its original iteration position.
     */
    fun register(kit: K){
        kits[kit.materialName] = kit
    }

    operator fun get(name: String) = kits[name]

    override fun iterator() = values.iterator()

    /**
     * Throws on an empty system, while the weighted draw has a nullable result.
     */
    fun getRandom(rand: Random) = values.random(rand.asKotlinRandom())

    fun getWeightedRandom(rand: Random): K? {
        val weighted = map { WeightedObject(it, it.weight) }
        return WeightedObjects.getRandomItem(rand, weighted)
    }
}
