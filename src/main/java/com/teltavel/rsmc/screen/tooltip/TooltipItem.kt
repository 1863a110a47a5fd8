package com.teltavel.rsmc.screen.tooltip

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font

/**
 * One block of a tooltip, stacked under the ones before it.
 */
interface TooltipItem {
    val width: Int
    val height: Int

    val font: Font
        get() = Minecraft.getInstance().font

    fun render(poses: PoseStack, x: Int, y: Int, textColor: Int)
}
