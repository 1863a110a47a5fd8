/*
 * Holds a fruit's colours; secondary defaults to primary, and additional defaults to secondary.
 */
package com.teltavel.rsmc

class FruitColors(
    val primary: Int,
    val secondary: Int = primary,
    leaves: Int = Colors.Wood.willow.second,
    additional: Int = secondary
) {
    val leaves = intArrayOf(leaves, additional)
}
