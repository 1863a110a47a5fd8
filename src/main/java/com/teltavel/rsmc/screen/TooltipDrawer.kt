package com.teltavel.rsmc.screen

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.world.item.ItemStack

/**
 * Draws a stack's tooltip at the mouse, for lists that are not screens themselves.
 */
fun interface TooltipDrawer {
    fun draw(poses: PoseStack, stack: ItemStack, mouseX: Int, mouseY: Int)
}
