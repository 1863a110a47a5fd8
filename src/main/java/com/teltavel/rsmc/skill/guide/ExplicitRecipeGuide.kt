/*
 * Builds a guide entry from explicitly given parts: a title, an output stack, a grid of ingredient
 * slots each holding one or more stacks, and description lines. The constructor folds the
 * descriptions and the grid into the tooltip. render draws the output icon and count, then the
 * required level coloured by whether the skill's effective level reaches it, then the title.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

/**
 * width and height become the tooltip grid's columns and rows; they are not checked against the
 * number of slots in stacks here.
 */
class ExplicitRecipeGuide(
    override val level: Int,
    private val title: Component,
    private val output: ItemStack,
    stacks: Array<Array<ItemStack>>,
    width: Int,
    height: Int,
    override val notification: Component?,
    vararg description: Component
) :
    Guide {
    override val tooltip: Tooltip

    // Each stack gets its own single-item slot.
    constructor(
        level: Int,
        title: Component,
        output: ItemStack,
        stacks: Array<ItemStack>,
        width: Int,
        height: Int,
        notification: Component?,
        vararg description: Component
    ) : this(
        level,
        title,
        output,
        stacks.map { arrayOf(it) }.toTypedArray(),
        width,
        height,
        notification,
        *description
    )

    init {
        // Description lines come first in the order given, then exactly one grid entry; with no
        // descriptions the tooltip holds only the grid.
        tooltip = Tooltip(
            description.map {
                TooltipTextComponent(it)
            } + TooltipItemStacks(stacks, rows = height, cols = width)
        )
    }

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)

        val xRender = x + 1
        val yRender = y + 1
        val fontRenderer = Minecraft.m_91087_().f_91062_
        val itemRenderer = Minecraft.m_91087_().m_91291_()

        itemRenderer.m_115123_(output, xRender, yRender)

        if (this.output.m_41613_() > 1) {
            itemRenderer.m_115174_(fontRenderer, output, xRender, yRender, output.m_41613_().toString())
        }

        // Clamped at 0 for both the printed number and the comparison, so a level of -2 prints "0"
        // and is green for any effective level of 0 or more.
        val level = this.level.coerceAtLeast(0)
        val playerHasLevel = screen.skill.effectiveLevel >= level


        val levelString = level.toString()
        val levelWidth = fontRenderer.m_92895_(levelString)
        fontRenderer.m_92883_(
            poses,
            levelString,
            (x + 38).toFloat() - levelWidth,
            y + 5f,
            if (playerHasLevel) Colors.COLOR_DARK_GREEN else Colors.COLOR_DARK_RED
        )
        // The title, not the output's own name, is fitted into 120 pixels from x + 42, so two
        // entries with the same output can show different text.
        RenderUtils.drawScaledFitText(poses, this.title, 1.0f, 120, x + 42, y + 5, Colors.COLOR_WHITE)
    }
}
