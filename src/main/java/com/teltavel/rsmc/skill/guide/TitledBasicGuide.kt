/*
 * Guide entry whose row shows a skill's icon beside a title supplied by the caller. Its tooltip is
 * a single line from a translation key. The level stays at its initial 0 and there is no
 * notification.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent

class TitledBasicGuide(private val title: Component, private val skill: SkillBase, translationKey: String) : Guide {

    override var level: Int = 0
        private set

    /**
     * A null notification means this entry supplies no notification text.
     */
    override val notification: Component? = null

    override val tooltip = Tooltip(listOf(TooltipTextComponent(TranslatableComponent(translationKey))))

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        // The icon sits at x + 2, one pixel further right than in SkillOverviewGuide. The title
        // still begins at the shared x + 42 column.
        skill.render(poses, x + 2, y + 1)
        RenderUtils.drawScaledFitText(poses, title, 1f, 120, x + 42, y + 5, Colors.COLOR_WHITE)
    }
}
