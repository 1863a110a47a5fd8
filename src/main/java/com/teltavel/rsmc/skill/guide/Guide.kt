/*
 * Defines what every guide entry provides: a required level, an optional notification, a tooltip
 * and a client-side render. Entries are ordered by level. The companion holds shared font and
 * item-renderer references and two helpers that draw an entry's icon, name and coloured level at a
 * row's x and y.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.RenderProperties

interface Guide : Comparable<Guide> {
    val level: Int

    val notification: Component?

    val tooltip: Tooltip

    @OnlyIn(Dist.CLIENT)
    fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int)

    /**
     * Orders by level alone, so sorting gives ascending levels and two entries with the same level
     * compare as equal whatever their content.
     */
    override fun compareTo(other: Guide): Int {
        return this.level.compareTo(other.level)
    }

    companion object {

        /**
         * Read once when the companion is first used, so the client instance must already exist at
         * that point.
         */
        private val font = Minecraft.m_91087_().f_91062_
        private val itemRenderer = Minecraft.m_91087_().m_91291_()

        fun renderStack(poses: PoseStack, x: Int, y: Int, stack: ItemStack) {
            val xRender = x + 1
            val yRender = y + 1

            itemRenderer.m_174253_(
                stack,
                xRender, yRender,
                0xFFFFFF
            )
            itemRenderer.m_115169_(
                RenderProperties.get(stack).getFont(stack) ?: font,
                stack, xRender, yRender
            )



            RenderUtils.drawScaledFitText(poses, stack.m_41786_(), 1.0f, 120, x + 42, y + 5, Colors.COLOR_WHITE)
        }

        fun renderLevel(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int, level: Int) {
            val color = if (screen.skill.effectiveLevel >= level)
                Colors.COLOR_DARK_GREEN else Colors.COLOR_DARK_RED

            val levelString = level.toString()
            val levelWidth = font.m_92895_(levelString)

            // Text ends at x + 38 whatever its width; a level string 6 pixels wide would start at
            // x + 32.
            font.m_92883_(poses, levelString, (x + 38).toFloat() - levelWidth, y + 5f, color)
        }
    }
}
