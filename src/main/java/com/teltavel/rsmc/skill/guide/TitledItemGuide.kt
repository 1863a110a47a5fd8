/*
 * Guide entry for an item. The caller supplies the level, stack, title, optional notification and
 * any number of description lines, and each description becomes one tooltip line. Rendering draws
 * the stack at one pixel inside the row origin. The required level is right-aligned and colored as
 * in SpellGuide, and the title follows at x + 42.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

class TitledItemGuide(
    override val level: Int,
    private val stack: ItemStack,
    private val title: Component,
    override val notification: Component?,
    vararg description: Component
) : Guide {

    /**
     * Passing no description components yields a tooltip with no lines.
     */
    override val tooltip = Tooltip(description.map { TooltipTextComponent(it) })

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        val xRender = x + 1
        val yRender = y + 1
        val fontRenderer = Minecraft.m_91087_().f_91062_
        val itemRenderer = Minecraft.m_91087_().m_91291_()
        itemRenderer.m_115123_(stack, xRender, yRender)
        // This second call, which takes the value of stack.m_41613_() as text, runs only when that
        // value exceeds 1. Single stacks skip it.
        if (stack.m_41613_() > 1) itemRenderer.m_115174_(fontRenderer, stack, xRender, yRender, stack.m_41613_().toString())
        // A level of -5 is shown as 0 and compared as 0, matching SpellGuide's handling.
        val level = level.coerceAtLeast(0)
        val playerHasLevel = screen.skill.effectiveLevel >= level
        val levelString = level.toString()
        val levelWidth = fontRenderer.m_92895_(levelString)
        fontRenderer.m_92883_(poses, levelString, (x + 38).toFloat() - levelWidth, y + 5f, if (playerHasLevel) Colors.COLOR_DARK_GREEN else Colors.COLOR_DARK_RED)
        RenderUtils.drawScaledFitText(poses, title, 1f, 120, x + 42, y + 5, Colors.COLOR_WHITE)
    }
}
