/*
 * Turns a cooking recipe into a guide entry. The constructor copies the required level and the
 * first output from the recipe, and builds a tooltip of a type-specific description plus the
 * recipe inputs. The notification is rebuilt from the output each time it is read. render draws
 * one row: the output icon and count, the coloured level, and the output's name.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.recipe.cooking.CookingRecipe
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack

class CookingGuide(recipe: CookingRecipe, type: String) : Guide {
    override val tooltip: Tooltip
    override val level: Int
    private val output: ItemStack

    init {
        tooltip = Tooltip(
            listOf(
                TooltipTextComponent(TranslatableComponent("guide.cooking.description." + type)),
                TooltipItemStacks(recipe.inputs)
            )
        )

        level = recipe.requirements.level
        // first() throws if the recipe lists no outputs, so such a recipe cannot be turned into a
        // guide; any outputs after the first are ignored.
        output = recipe.outputs.first()
    }

    override val notification: Component?
        get() {
            return TranslatableComponent(
                "guide.cooking.notification",
                output.m_41786_()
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

        // Negative levels are shown and compared as 0, so a level of -3 prints "0" and is dark
        // green for any effective level of 0 or more.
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


        RenderUtils.drawScaledFitText(poses, output.m_41786_(), 1.0f, 120, x + 42, y + 5, Colors.COLOR_WHITE)

    }

}
