/*
 * Small helpers for failure-tolerant calls, colour parsing and Float sums.
 */
package com.teltavel.rsmc

import java.awt.Color

inline fun <R> attempt(block: () -> R): R? {
    return try {
        block()
    } catch (t: Throwable) {
        null
    }
}

/**
 * Color.decode is tried first and accepts "#FF0000" or "0xFF0000"; any failure falls back to
 * toIntOrNull, then to null.
 */
val String.rgb: Int?
    get() = attempt { Color.decode(this).rgb } ?: this.toIntOrNull()

inline fun <T> Iterable<T>.sumOf(selector: (T) -> Float): Float {
    var sum = 0f
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
