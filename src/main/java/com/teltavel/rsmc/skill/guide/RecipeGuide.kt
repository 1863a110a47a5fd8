/*
 * Describes a guide entry for a recipe output, with a tooltip naming the recipe type and showing
 * its input grid. The recipe is read only while the tooltip is built and is not kept. Render
 * follows the same layout as the item guides: the stack one pixel in from the corner, the required
 * level right-aligned and coloured, then the output's name text.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.recipe.RSMCRecipe
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.entity.ItemRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack

class RecipeGuide(
    recipe: RSMCRecipe,
    type: String,
    override val level: Int,
    private val output: ItemStack,
    private val notificationKey: String? = null
) : Guide {

    /**
     * type is used directly as the translation key of the first tooltip line.
     */
    override val tooltip: Tooltip = Tooltip(
        listOf(
            TooltipTextComponent(TranslatableComponent(type)),
            TooltipItemStacks(recipe.input, recipe.height, recipe.width)
        )
    )

    /**
     * Rebuilt on each access; with no notificationKey the key guide.recipe.notification is used,
     * always with output.m_41786_() as its one argument.
     */
    override val notification: Component
        get() = TranslatableComponent(notificationKey ?: "guide.recipe.notification", output.m_41786_())

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)
        val xRender = x + 1
        val yRender = y + 1
        val fontRenderer = Minecraft.m_91087_().f_91062_
        val itemRenderer: ItemRenderer = Minecraft.m_91087_().m_91291_()
        itemRenderer.m_115123_(output, xRender, yRender)
        // Extra text is passed only when m_41613_ exceeds 1; a value of 3 passes "3".
        if (output.m_41613_() > 1) {
            itemRenderer.m_115174_(
                fontRenderer,
                output,
                xRender,
                yRender,
                "${output.m_41613_()}"
            )
        }
        val level =
            level.coerceAtLeast(0)

        // The number is green when effectiveLevel reaches the clamped level and red otherwise, so
        // level 20 against an effective level of 19 is red.
        val playerHasLevel = screen.skill.effectiveLevel >= level

        val levelString = level.toString()
        val levelWidth = fontRenderer.m_92895_(levelString)
        fontRenderer.m_92883_(
            poses,
            levelString,
            (x + 38).toFloat() - levelWidth,
            (y + 5).toFloat(),
            if (playerHasLevel) Colors.COLOR_DARK_GREEN else Colors.COLOR_DARK_RED
        )
        RenderUtils.drawScaledFitText(
            poses,
            output.m_41786_(),
            1f,
            120,
            x + 42,
            y + 5,
            Colors.COLOR_WHITE,
        )
    }
}
