package com.teltavel.rsmc.screen

/**
 * Shows values from threshold up as whole multiples of it with a suffix, e.g. 12345 with 1000 and
 * "k" as "12k". Smaller values give null.
 */
class Abbreviation(private val threshold: Int, private val suffix: String, private val color: Int) {
    fun abbreviate(value: Int): Pair<String, Int>? =
        if (value >= threshold) "${value / threshold}$suffix" to color else null
}
