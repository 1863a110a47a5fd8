/*
 * Describes a catch a skill can yield. The tooltip lists the given description lines, then the
 * tool as a single stack, and the notification names the output each time it is read. render draws
 * the output icon with its count, the level coloured green or red against the skill's effective
 * level, and the output's name.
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
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class FishingGuide(
    tool: Item,
    private val output: ItemStack,
    override val level: Int,
    vararg desc: Component
) : Guide {
    override val tooltip: Tooltip

    init {
        tooltip = Tooltip(
            desc.map {
                TooltipTextComponent(it)
            } + TooltipItemStacks(arrayOf(ItemStack(tool)))
        )
    }

    override val notification: Component?
        get() {
            return TranslatableComponent(
                "guide.fishing.catches.notification",
                this.output.m_41786_()
            )
        }

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)

        val xRender = x + 1
        val yRender = y + 1
        val font = Minecraft.m_91087_().f_91062_
        val itemRenderer = Minecraft.m_91087_().m_91291_()

        itemRenderer.m_115123_(this.output, xRender, yRender)

        // The count text is drawn only above 1, so a single catch shows a bare icon.
        if (this.output.m_41613_() > 1) {
            itemRenderer.m_115174_(font, this.output, xRender, yRender, this.output.m_41613_().toString())
        }

        // A level below 0 is treated as 0: with level -1 and effective level 0, the number "0" is
        // drawn dark green.
        val level = this.level.coerceAtLeast(0)
        val playerHasLevel = screen.skill.effectiveLevel >= level


        val levelString = level.toString()
        val levelWidth = font.m_92895_(levelString)
        font.m_92883_(
            poses,
            levelString,
            (x + 38).toFloat() - levelWidth,
            y + 5f,
            if (playerHasLevel) Colors.COLOR_DARK_GREEN else Colors.COLOR_DARK_RED
        )


        RenderUtils.drawScaledFitText(poses, this.output.m_41786_(), 1.0f, 120, x + 42, y + 5, Colors.COLOR_WHITE)
    }
}
