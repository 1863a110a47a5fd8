/*
 * Describes a farming guide entry for a seed. The tooltip pairs a translated environment text with
 * the patch's item layout, and render hands drawing to the shared Guide stack and level helpers.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatch
import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack

class PlantedItemGuide(
    override val level: Int,
    private val seed: ItemStack,
    plot: FarmingPatch,
    descriptionKey: String
) : Guide {

    /**
     * Built once at construction, and the patch is not kept; descriptionKey is appended to the
     * guide.farming.environment. prefix, so "swamp" looks up guide.farming.environment.swamp.
     */
    override val tooltip: Tooltip = Tooltip(
        listOf(
            TooltipTextComponent(TranslatableComponent("guide.farming.environment.$descriptionKey")),
            TooltipItemStacks(plot.layout, plot.width, plot.height)
        )
    )

    /**
     * A new component is made on each access, with seed.m_41786_() as its one argument.
     */
    override val notification: Component
        get() = TranslatableComponent("guide.farming.notification", seed.m_41786_())

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        Guide.renderStack(poses, x, y, seed)
        Guide.renderLevel(poses, screen, x, y, level)
    }
}
