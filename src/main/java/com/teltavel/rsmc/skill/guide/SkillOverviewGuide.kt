/*
 * Skill overview entry for the skill guide screen. It always reports level 0 and has no
 * notification. Its tooltip is one line built from the translation key. Its row shows the skill's
 * own icon next to the skill's display name.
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

class SkillOverviewGuide(private val skillBase: SkillBase, translationKey: String) : Guide {

    override val level = 0

    override val notification: Component? = null

    override val tooltip = Tooltip(listOf(TooltipTextComponent(TranslatableComponent(translationKey))))

    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        skillBase.render(poses, x + 1, y + 1)
        // The name starts at x + 42, the same column every guide row uses for its title, so names
        // stay aligned whichever icon sits to their left.
        RenderUtils.drawScaledFitText(poses, skillBase.displayName, 1f, 120, x + 42, y + 5, Colors.COLOR_WHITE)
    }
}
