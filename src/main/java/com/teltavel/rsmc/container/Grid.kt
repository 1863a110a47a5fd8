package com.teltavel.rsmc.container

/**
 * A page of width by height cells, filled row by row.
 */
class Grid(val width: Int, val height: Int) {
    val size: Int
        get() = width * height
}
