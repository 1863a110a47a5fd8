/*
 * Draws text horizontally centred on an x coordinate, plain or with shadow, by moving its left
 * edge back by half the text width.
 */
package com.teltavel.rsmc.screen

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Font
import net.minecraft.network.chat.Component

object ScreenUtils {
    private fun getCenter(font: Font, component: Component, x: Int): Float {
        // Integer halving: width 31 at x 88 gives 88 - 15 = 73.
        return (x - font.width(component) / 2).toFloat()
    }

    fun drawCenteredString(font: Font, poses: PoseStack, component: Component, x: Int, y: Int, color: Int) {
        font.draw(poses, component, getCenter(font, component, x), y.toFloat(), color)
    }

    fun drawCenteredStringWithShadow(font: Font, poses: PoseStack, component: Component, x: Int, y: Int, color: Int) {
        font.drawShadow(poses, component, getCenter(font, component, x), y.toFloat(), color)
    }
}
