/*
 * Placeholder for grid cells with no skill: it draws nothing, has no tooltip and never consumes a
 * click, and the skills screen skips its hover highlight by identity.
 */
package com.teltavel.rsmc.screen.skills

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Font
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

object EmptyModule : SkillGuiModule {
    override val color: Int = 167777215
    override val tooltip = emptyList<Component>()

    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font) {
    }

    override fun click(skills: ScreenSkills, player: Player, mouseButton: Int): Boolean = false
}
