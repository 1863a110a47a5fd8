/*
 * Draws one skill's cell in the skills grid and answers its tooltip and clicks. render places the
 * skill icon at 36 pixels across and 18 down per grid step. It then right-aligns two scaled
 * numbers beside the icon, the effective level above the current level, and draws a bar under the
 * lower one. tooltip builds three lines from the skill's current level, experience to the next
 * level and total experience. click sends right-click to tracking, shift-left-click to a
 * leaderboard request and plain left-click to the guide screen.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.TrackSkillMessage
import com.teltavel.rsmc.packets.leaderboard.RequestSkillLeaderboard
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack
import java.text.DecimalFormat
import kotlin.math.roundToInt
import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.Gui
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player

class SkillModule(
    override val color: Int,
    private val skill: Skill,
    private val x: Int, private val y: Int
) : SkillGuiModule {
    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font) {
        skill.skillBase.render(poses, x = xEdge + 8 + x * 36, y = yEdge + 18 + y * 18)
        val scale = 0.75f
        val levelString = skill.effectiveLevel.toString()
        val currentLevelString = skill.currentLevel.toString()
        // Both measured values are multiplied by the same 0.75 used for drawing and rounded, so
        // the subtraction below works in scaled pixels; a raw value of 12 becomes 9.
        val levelWidth = (font.m_92895_(levelString) * scale).roundToInt()
        val currentLevelWidth = (font.m_92895_(currentLevelString) * scale).roundToInt()

        // The numbers' right edge sits 33 pixels (16 + 16 + 1) past the cell's left edge, so a
        // number 9 pixels wide starts at offset 24.
        RenderUtils.drawScaledText(
            poses,
            scale,
            TextComponent(levelString),
            x = xEdge + 8 + x * 36 + 16 + 16 + 1 - levelWidth,
            y = yEdge + 18 + y * 18 + 1,
            color = 0xff0000
        )
        // Drawn 9 pixels below the effective level, with the same right edge.
        RenderUtils.drawScaledText(
            poses,
            scale,
            TextComponent(currentLevelString),
            x = xEdge + 8 + x * 36 + 16 + 16 + 1 - currentLevelWidth,
            y = yEdge + 18 + y * 18 + 10,
            color = 0xff0000
        )

        val xDivider = xEdge + 8 + x * 36 + 32 + 1
        val yDivider = yEdge + 18 + y * 18 + 8
        // The bar is one pixel tall and spans from xDivider minus the current-level width to
        // xDivider, so its length follows the current level only; 0xff666666 is a Long literal
        // above Int range, and toInt keeps its bits as a negative Int.
        Gui.m_93172_(poses, xDivider - currentLevelWidth, yDivider, xDivider, yDivider + 1, 0xff666666.toInt())
    }

    override val tooltip: ArrayList<Component>
        get() {
            val tooltip = ArrayList<Component>()
            tooltip.add(
                TranslatableComponent(
                    "tooltip.skill.current_level",
                    skill.skillBase.displayName,
                    skill.currentLevel
                )
            )
            // Experience values go through the shared formatter, so large numbers get grouping
            // separators and at most one decimal place.
            tooltip.add(TranslatableComponent("tooltip.skill.xp_to_level", DECIMAL_FORMAT.format(skill.expTilNextLevel)))
            tooltip.add(
                TranslatableComponent(
                    "tooltip.skill.total_xp",
                    DECIMAL_FORMAT.format(skill.totalExperience)
                ).m_130940_(ChatFormatting.AQUA)
            )
            return tooltip
        }

    override fun click(skills: ScreenSkills, player: Player, mouseButton: Int): Boolean {
        // Right-click toggles tracking in the player's local data and sends the skill name to the
        // server, so both sides toggle; the click is always consumed.
        if (mouseButton == 1) {
            player.getRsmc().skills.toggleTracked(skill.skillBase)
            RSMCPacketHandler.sendToServer(TrackSkillMessage(skill.skillBase.name))
            return true
        }
        // Buttons other than 0 and 1 return false, leaving them to the caller.
        if (mouseButton != 0) {
            return false
        }
        //shift-click allows players to view leaderboards
        if (Screen.m_96638_()) {
            RSMCPacketHandler.sendToServer(RequestSkillLeaderboard(skill.skillBase))
            return true
        }
        // Plain left-click opens the guide, passing this ScreenSkills so the guide can hand it
        // back later.
        Minecraft.m_91087_()
            .m_91152_(ScreenSkillGuide(skills, skill, TranslatableComponent("gui.skill_guide", skill.skillBase.displayName)))
        return true
    }

    companion object {
        /**
         * "#,###" groups digits in thousands and ".#" keeps at most one fractional digit, so
         * 1234567.89 becomes 1,234,567.9 in a locale that uses commas.
         */
        private val DECIMAL_FORMAT = DecimalFormat("#,###.#")
    }
}
