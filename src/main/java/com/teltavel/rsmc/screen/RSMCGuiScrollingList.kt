package com.teltavel.rsmc.screen

import com.mojang.blaze3d.vertex.PoseStack
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * A list of rows entryHeight tall at (x, y) inside a screen's panel, showing as many rows as fit
 * in height and scrolling one row per wheel step. The row under the mouse in the last drawn frame
 * is the one a click goes to.
 */
abstract class RSMCGuiScrollingList(
    private val x: Int,
    private val y: Int,
    val listWidth: Int,
    private val listHeight: Int,
    private val entryHeight: Int
) {
    private var scrollIndex = 0
    private var hoveredIndex = -1

    abstract fun getSize(): Int

    abstract fun elementClicked(index: Int, button: Int)

    abstract fun renderElement(poses: PoseStack, index: Int, x: Int, y: Int)

    abstract fun elementMouseOver(poses: PoseStack, index: Int, mouseX: Int, mouseY: Int, screenWidth: Int, screenHeight: Int)

    private val visibleRows: Int
        get() = listHeight / entryHeight

    private val maxScroll: Int
        get() = max(0, getSize() - visibleRows)

    fun drawScreen(poses: PoseStack, xEdge: Int, yEdge: Int, mouseX: Int, mouseY: Int, screenWidth: Int, screenHeight: Int) {
        scrollIndex = scrollIndex.coerceIn(0, maxScroll)
        val left = xEdge + x
        val top = yEdge + y
        hoveredIndex = -1
        for (index in scrollIndex until min(getSize(), scrollIndex + visibleRows)) {
            val rowTop = top + (index - scrollIndex) * entryHeight
            renderElement(poses, index, left, rowTop)
            if (mouseX in left until left + listWidth && mouseY in rowTop until rowTop + entryHeight) {
                hoveredIndex = index
            }
        }
        // Drawn after every row so the tooltip covers the rows below it.
        if (hoveredIndex >= 0) {
            elementMouseOver(poses, hoveredIndex, mouseX, mouseY, screenWidth, screenHeight)
        }
    }

    fun mouseClicked(button: Int): Boolean {
        if (hoveredIndex !in 0 until getSize()) return false
        elementClicked(hoveredIndex, button)
        return true
    }

    fun mouseScrolled(xEdge: Int, yEdge: Int, mouseX: Double, mouseY: Double, amount: Double): Boolean {
        val left = xEdge + x
        val top = yEdge + y
        if (mouseX < left || mouseX >= left + listWidth || mouseY < top || mouseY >= top + listHeight) return false
        scrollIndex = (scrollIndex - amount.sign.toInt()).coerceIn(0, maxScroll)
        return true
    }
}
