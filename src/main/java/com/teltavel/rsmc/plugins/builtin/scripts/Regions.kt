/*
 * Tests whether a point lies in an axis-aligned box given as a map of "x", "y" and "z" to
 * two-element bound lists. rectify orders each list's bounds, which inRange expects.
 */
package com.teltavel.rsmc.plugins.builtin.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript

@BuiltinScript
class Regions {

    /**
     * Bounds are inclusive and must be ascending. A null list, or one whose size is not 2, leaves
     * that axis unconstrained.
     */
    fun inRange(value: Double, range: List<Double>?): Boolean {
        if (range == null || range.size != 2) return true
        return value >= range[0] && value <= range[1]
    }

    fun inRegion(x: Double, y: Double, z: Double, region: Map<String, List<Double>>): Boolean {
        // A missing axis key yields null, so that axis passes.
        if (!inRange(x, region["x"])) return false
        if (!inRange(y, region["y"])) return false
        if (!inRange(z, region["z"])) return false
        return true
    }

    private fun rectifyRange(range: List<Double>): List<Double> {
        return range.sorted()
    }

    /**
     * For example, {"x": [10, 0]} becomes {"x": [0, 10]}. Unsorted, no value could satisfy both
     * bound checks.
     */
    fun rectify(region: Map<String, List<Double>>): Map<String, List<Double>> {
        return region.mapValues { rectifyRange(it.value) }
    }
}
