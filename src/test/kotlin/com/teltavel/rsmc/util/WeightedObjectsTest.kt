/*
 * Checks WeightedObjects.getRandomItem with fixed seeds: picks follow the weights, a zero weight
 * is never picked, and a list whose weights sum to zero throws.
 */
package com.teltavel.rsmc.util

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.Random

class WeightedObjectsTest {
    @Test
    fun `picks follow the weights and never a zero weight`() {
        val items = listOf(WeightedObject("common", 3F), WeightedObject("rare", 1F), WeightedObject("never", 0F))
        // A fixed seed makes every run draw the same sequence.
        val random = Random(42)
        val counts = (1..4000).groupingBy { WeightedObjects.getRandomItem(random, items) }.eachCount()
        assertEquals(null, counts["never"])
        val ratio = counts.getValue("common").toDouble() / counts.getValue("rare")
        // Weights of 3 and 1 give an expected ratio of 3, and the range allows for spread over
        // 4000 draws.
        assertTrue(ratio in 2.6..3.4, "ratio $ratio")
    }

    @Test
    fun `an empty total weight is refused`() {
        assertThrows<IllegalArgumentException> {
            // The only weight is 0, so the total is 0 and the call must throw
            // IllegalArgumentException.
            WeightedObjects.getRandomItem(Random(1), listOf(WeightedObject("none", 0F)))
        }
    }
}
