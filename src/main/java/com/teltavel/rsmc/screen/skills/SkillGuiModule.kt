/*
 * One cell of the skills grid: a hover tooltip and colour, drawing relative to the window edges,
 * and a click handler that returns whether it consumed the click.
 */
package com.teltavel.rsmc.screen.skills

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Font
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

interface SkillGuiModule {
    val color: Int
    val tooltip: List<Component>

    fun render(poses: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font)
    fun click(skills: ScreenSkills, player: Player, mouseButton: Int): Boolean
}
