/*
 * Lays item stacks out as a tooltip grid of 18 pixel cells, each with a translucent 16 pixel
 * backdrop. Each cell holds an array of alternative stacks and shows one at a time, advancing once
 * every 20 game ticks. For example, a cell with three alternatives at game time 45 shows index 45
 * / 20 = 2, which is the third stack. Cells beyond the supplied arrays render an empty stack.
 */
package com.teltavel.rsmc.screen.tooltip

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.world.item.ItemStack

class TooltipItemStacks(
    private val stacks: Array<Array<ItemStack>>,
    private val rows: Int = 1,
    private val cols: Int = stacks.size
) : TooltipItem {
    /**
     * Each stack is wrapped in a one-element array, so these cells never cycle.
     */
    constructor(stacks: Array<ItemStack>, rows: Int = 1, cols: Int = stacks.size) : this(
        stacks.map { arrayOf(it) }.toTypedArray(),
        rows,
        cols
    )

    override val width = 18 * cols
    override val height = 18 * rows

    override fun render(poses: PoseStack, x: Int, y: Int, textColor: Int) {
        // Reading the game time needs a loaded level; without one this line throws.
        val level = Minecraft.getInstance().level!!
        val baseRenderIndex = level.gameTime / 20
        val itemRenderer = Minecraft.getInstance().itemRenderer

        for (row in 0 until rows) {
            val yOffset = row * 18
            val yRender = y + yOffset

            for (col in 0 until cols) {
                val xOffset = col * 18
                val xRender = x + xOffset

                GuiComponent.fill(poses, xRender, yRender, xRender + 16, yRender + 16, 0x60FFFFFF)

                val stackList = stacks.getOrNull((row * cols) + col) ?: arrayOf(ItemStack.EMPTY)
                val renderIndex = (baseRenderIndex % stackList.size).toInt()
                val stack = stackList[renderIndex]

                itemRenderer.renderAndDecorateItem(stack, xRender, yRender, 16777215)
                itemRenderer.renderGuiItemDecorations(font, stack, xRender, yRender)
            }
        }
    }
}
