/*
 * Draws a two-line total label in one grid cell, shows a one-line tooltip whose value is computed
 * on demand, and on shift-left-click asks the server for the leaderboard of its type. Both lines
 * are centred 24 pixels into a 36-pixel-wide column. Rows are 20 pixels apart here, not 18 as in
 * SkillModule.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.leaderboard.RequestTotalLeaderboard
import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.util.Leaderboards
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player

class TotalModule(
    override val color: Int,
    private val x: Int,
    private val y: Int,
    private val label: String,
    private val type: Leaderboards.Type,
    private val displayValue: () -> String
) : SkillGuiModule {
    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font) {
        ScreenUtils.drawCenteredString(
            font,
            poses,
            TranslatableComponent("tooltip.total.total"),
            x = x * 36 + xEdge + 24,
            y = y * 20 + yEdge + 2,
            color = 0xff0000
        )

        // The key is built from label, so every label needs a matching tooltip.total.<label>
        // translation, and likewise a tooltip.total.format.<label> one for the tooltip.
        ScreenUtils.drawCenteredString(
            font,
            poses,
            TranslatableComponent("tooltip.total.$label"),
            x = x * 36 + xEdge + 24,
            y = y * 20 + yEdge + 10,
            color = 0xff0000
        )
    }

    override val tooltip: List<TranslatableComponent>
        get() {
            return listOf(TranslatableComponent("tooltip.total.format.${label}", displayValue()))
        }

    override fun click(skills: ScreenSkills, player: Player, mouseButton: Int): Boolean {
        // Non-left buttons and unshifted left-clicks both return false; unlike SkillModule, a
        // plain click does nothing here.
        if (mouseButton != 0) return false

        //shift-click allows players to view leaderboards
        if (!Screen.m_96638_()) return false
        RSMCPacketHandler.sendToServer(RequestTotalLeaderboard(type))
        return true
    }
}
