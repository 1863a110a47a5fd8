/*
 * Picks a random item from WeightedObject entries, with odds set by their weights. getTotalWeight
 * sums the weights, and the shorter getRandomItem passes that sum to the longer one, which walks a
 * shuffled copy and subtracts each effective weight from a random point.
 */
package com.teltavel.rsmc.util

import com.teltavel.rsmc.sumOf
import java.util.Random

object WeightedObjects {
    fun <T> getTotalWeight(collection: Collection<WeightedObject<out T>>): Float {
        var weight = 0F
        for (item in collection) {
            weight += item.weight
        }
        return weight
    }

    fun <T> getRandomItem(random: Random, collection: Collection<WeightedObject<out T>>, totalWeight: Float, multiplier: Float = 0F): T? {
        require(totalWeight > 0F) { "total weight must be greater than 0" }
        val mult = totalWeight * multiplier
        val shuffled = collection.shuffled(random)
        var selection = random.nextFloat() * totalWeight + collection.sumOf { it.tail } * mult
        for (item in shuffled) {
            // With multiplier 0 and weights 1 and 3, nextFloat 0.5 gives 2, and the item that
            // takes it to 0 or below is returned.
            selection -= item.weight + item.tail * mult
            if (selection <= 0) {
                return item.item
            }
        }
        return null
    }

    fun <T> getRandomItem(random: Random, collection: Collection<WeightedObject<out T>>, multiplier: Float = 0F): T? {
        return getRandomItem(random, collection, getTotalWeight(collection), multiplier)
    }
}
