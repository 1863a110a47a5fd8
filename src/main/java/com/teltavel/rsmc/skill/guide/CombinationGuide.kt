/*
 * Describes a guide entry for combining items. The constructor builds a fixed notification naming
 * the output and a tooltip made of a description line followed by the input stacks. render draws
 * through the shared Guide helpers, and the inputs are kept only inside the tooltip, not as a
 * field.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack

class CombinationGuide(
    inputs: Array<ItemStack>,
    private val output: ItemStack,
    override val level: Int
) :
    Guide {
    override val notification: TranslatableComponent

    override val tooltip: Tooltip

    init {
        notification = TranslatableComponent("guide.recipe.notification", output.m_41786_())

        tooltip = Tooltip(
            listOf(
                TooltipTextComponent(TranslatableComponent("guide.recipe.combine.description")),
                TooltipItemStacks(inputs)
            )
        )
    }

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        Guide.renderStack(poses, x, y, this.output)
        // Unlike the cooking, fishing and explicit guides, this passes the level unclamped, so a
        // negative level is both drawn and compared as negative.
        Guide.renderLevel(poses, screen, x, y, this.level)
    }
}
