package com.teltavel.rsmc.util

import kotlin.math.floor

object NumberUtils {
    /**
     * Multiplying by the reciprocal keeps steps such as 0.1 exact: 2.3 floors to 2.3, not 2.2.
     */
    fun roundToNearest(value: Double, nearest: Double): Double = Math.round(value * (1 / nearest)) / (1 / nearest)

    fun floorToNearest(value: Double, nearest: Double): Double = floor(value * (1 / nearest)) / (1 / nearest)
}
