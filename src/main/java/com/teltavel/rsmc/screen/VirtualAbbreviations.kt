/*
 * Formats an Int for display: the first abbreviation, tried in billion, million, thousand order,
 * that accepts it wins; otherwise plain digits in white.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.Colors

private val abbreviations = arrayOf(
    Abbreviation(1_000_000_000, "b", Colors.COLOR_ORANGE),
    Abbreviation(1_000_000, "m", Colors.COLOR_MAGENTA),
    Abbreviation(1_000, "k", Colors.COLOR_GREEN)
)

fun Int.getTextAndColor(): Pair<String, Int> {
    return abbreviations.firstNotNullOfOrNull { it.abbreviate(this) } ?: (toString() to Colors.COLOR_WHITE)
}
