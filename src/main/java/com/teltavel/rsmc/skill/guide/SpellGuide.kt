/*
 * Turns a magic spell into a guide entry. The required level comes from the spell's Magic
 * requirement and the notification names the spell. The tooltip shows the spell's description,
 * followed by its rune stacks when it has any. Rendering draws one row: the spell icon at x + 1,
 * then the level number right-aligned and colored by whether the viewing skill's effective level
 * reaches it, then the spell name.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Gui
import net.minecraft.network.chat.TranslatableComponent
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

class SpellGuide(private val spell: MagicSpell) : Guide {

    override val notification: TranslatableComponent = TranslatableComponent("guide.magic.spell.notification", spell.displayName)

    /**
     * This getter runs on every read, so it follows the spell's current requirements, and a spell
     * with no Magic requirement reports 0.
     */
    override val level get() = spell.requirements.getRequirement(Skills.MAGIC)?.level ?: 0

    override val tooltip: Tooltip = Tooltip(buildList {
        add(TooltipTextComponent(spell.description))
        val runes = spell.runes
        // The rune row is added only when the list is non-empty, so spells without runes get a
        // text-only tooltip.
        if (runes.isNotEmpty()) add(TooltipItemStacks(runes.toTypedArray()))
    })

    /**
     * Restricted to the client because it reaches the Minecraft client instance and its font
     * renderer.
     */
    @OnlyIn(Dist.CLIENT)
    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        RenderSystem.m_157456_(0, spell.spellIcon)
        Gui.m_93133_(poses, x + 1, y + 1, 0f, 0f, 16, 16, 16, 16)
        // Negative levels are clamped to 0, so the shown number and the comparison below agree.
        val level = level.coerceAtLeast(0)
        val playerHasLevel = screen.skill.effectiveLevel >= level
        val levelString = level.toString()
        val fontRenderer = Minecraft.m_91087_().f_91062_
        val levelWidth = fontRenderer.m_92895_(levelString)
        // Subtracting levelWidth right-aligns the number to end at x + 38. For example, a string
        // 12 pixels wide starts at x + 26. It is dark green when the requirement is met and dark
        // red otherwise.
        fontRenderer.m_92883_(poses, levelString, (x + 38).toFloat() - levelWidth, y + 5f, if (playerHasLevel) Colors.COLOR_DARK_GREEN else Colors.COLOR_DARK_RED)
        RenderUtils.drawScaledFitText(poses, spell.displayName, 1f, 120, x + 42, y + 5, Colors.COLOR_WHITE)
    }
}
