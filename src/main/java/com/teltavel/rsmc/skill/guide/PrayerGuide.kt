/*
 * Describes a guide entry for one prayer, taking its level from the prayer's requirement on the
 * prayer skill. Render draws the prayer's icon texture, then the required level coloured by
 * whether the screen's skill reaches it, then the prayer's display name.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.prayer.Prayer
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

class PrayerGuide(
    private val prayer: Prayer
) : Guide {

    /**
     * Read anew on each access; a prayer with no prayer-skill requirement reports 0.
     */
    override val level: Int
        get() = prayer.requirements.getRequirement(Skills.PRAYER)?.level ?: 0

    /**
     * Built once at construction, unlike the tooltip below, which is rebuilt from
     * prayer.description on every access.
     */
    override val notification: TranslatableComponent = TranslatableComponent("guide.prayer.notification", prayer.displayName)

    override val tooltip: Tooltip
        get() = Tooltip(listOf(TooltipTextComponent(prayer.description)))

    /**
     * Marked client-only, so this method is left out of the dedicated server side.
     */
    @OnlyIn(Dist.CLIENT)
    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)

        // Bind the prayer icon texture
        RenderSystem.m_157456_(0, prayer.prayerIcon)
        GuiComponent.m_93133_(poses, x + 2, y + 1, 0f, 0f, 16, 16, 16, 16)
        val level = level.coerceAtLeast(0)

        // The clamped level is used, so a requirement of -3 counts as 0 and is met whenever
        // effectiveLevel is at least 0.
        val playerHasLevel = screen.skill.effectiveLevel >= level

        val levelString = level.toString()
        val fontRenderer = Minecraft.m_91087_().f_91062_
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
            prayer.displayName,
            1f,
            120,
            x + 42,
            y + 5,
            Colors.COLOR_WHITE,
        )
    }
}
