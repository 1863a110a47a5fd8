/*
 * Draws the prayer book screen: a background texture, one 16 by 16 icon per visible prayer laid
 * out across the container's grid, tinted overlays for locked and held prayers, the page number
 * and title, and a hand-drawn tooltip for the prayer under the cursor. The icon pass and the
 * tooltip hit test use the same slot geometry, 18 pixels apart starting 8 right and 13 down from
 * the GUI corner, so changing one without the other breaks hovering. Prayer state is read from the
 * player's data on every frame rather than cached.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerPrayerBook
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.prayer.Prayer
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory

/**
 * The size set in init must match the background texture, because the background is drawn using
 * xSize and ySize.
 */
class ScreenPrayerBook(private val prayerBook: ContainerPrayerBook, playerInventory: Inventory, name: Component) : AbstractContainerScreen<ContainerPrayerBook>(prayerBook, playerInventory, name) {
    private val usingPlayer = playerInventory.f_35978_
    private val colorActive = Integer.decode("#7F00FF00")
    private val colorLocked = Integer.decode("#7FFF0000")

    init {
        f_97726_ = 176
        f_97727_ = 214
    }

    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F)
        RenderSystem.m_157456_(0, GUI_TEXTURE)
        val left = this.guiLeft
        val top = this.guiTop
        m_93228_(poses, left, top, 0, 0, this.xSize, this.ySize)
        renderPrayers(poses, left, top)
    }

    private fun renderPrayers(poses: PoseStack, xEdge: Int, yEdge: Int) {
        // Icons are drawn first and overlays are only collected here, so every fill is drawn
        // afterwards in one pass with its own render state.
        val manager = usingPlayer.getRsmc().prayer
        val colorSlots = mutableListOf<Triple<Int, Int, Int>>()
        val width = ContainerPrayerBook.grid.width
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F)
        prayerBook.visiblePrayers.forEachIndexed { i, prayer ->
            val x = i % width
            val y = i / width
            val xi = xEdge + (x * 18) + 8
            val yi = yEdge + (y * 18) + 13
            RenderSystem.m_157456_(0, prayer.prayerIcon)
            m_93133_(poses, xi, yi, 0.0f, 0.0f, 16, 16, 16, 16)
            // Accessible prayers that are not active get no overlay
            val color = when {
                // Locked is tested first, so a prayer the player holds but can no longer access
                // shows the locked colour rather than the active one.
                !prayer.requirements.canAccess(usingPlayer) -> colorLocked
                !manager.hasPrayer(prayer) -> return@forEachIndexed
                else -> colorActive
            }
            colorSlots += Triple(xi, yi, color)
        }
        RenderSystem.m_69465_()
        // Fills are drawn with the fourth write flag off, and all four flags are restored straight
        // after so later drawing is unaffected.
        RenderSystem.m_69444_(true, true, true, false)
        colorSlots.forEach { (xi, yi, color) -> m_93172_(poses, xi, yi, xi + 16, yi + 16, color) }
        RenderSystem.m_69444_(true, true, true, true)
        RenderSystem.m_69482_()
    }

    override fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {
        // The page index is zero-based, so index 0 is shown as "1".
        val currentPage = prayerBook.selectedPageIndex + 1
        ScreenUtils.drawCenteredString(f_96547_, poses, TextComponent(currentPage.toString()), 141, 115, 4210752)
        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, xSize / 2, 4, 4210752)
    }

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        m_7333_(poses)
        super.m_6305_(poses, mouseX, mouseY, partialTicks)
        m_7025_(poses, mouseX, mouseY)
        // This runs after the item tooltip so the prayer tooltip is drawn on top of everything
        // else.
        renderPrayerToolTip(poses, mouseX, mouseY, guiLeft, guiTop)
    }

    private fun renderPrayerToolTip(poses: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int) {
        val columnStart = 8
        val rowStart = 13
        for (y in 0 until ContainerPrayerBook.grid.height) {
            for (x in 0 until ContainerPrayerBook.grid.width) {
                val xMin = xEdge + (18 * x) + columnStart
                val xMax = xMin + 16
                // Both bounds are inclusive, so a hit area spans 17 pixels; the 18-pixel step
                // still keeps neighbouring cells from overlapping.
                if (xMin <= mouseX && mouseX <= xMax) {
                    val yMin = yEdge + (18 * y) + rowStart
                    val yMax = yMin + 16
                    if (yMin <= mouseY && mouseY <= yMax) {
                        (prayerBook.visiblePrayers.getOrNull(x + (y * ContainerPrayerBook.grid.width)) ?: continue).let {
                            renderTooltip(poses, it, mouseX, mouseY)
                            return
                        }
                    }
                }
            }
        }
    }

    private fun renderTooltip(poses: PoseStack, prayer: Prayer, mouseX: Int, mouseY: Int) {
        val baseTooltip = prayer.tooltip
        val requirements = prayer.requirements.getTextComponents(usingPlayer)
        // The wrap width is the widest requirement line, but never less than 150.
        val longest = listOf(requirements.maxOfOrNull { f_96547_.m_92852_(it) } ?: 0, 150).maxOrNull()!!
        val tooltip = (baseTooltip + requirements)
            .flatMap { f_96547_.m_92923_(it, longest) }
        RenderSystem.m_69465_()
        val width = tooltip.maxOf { f_96547_.m_92724_(it) }

        var x = mouseX + 12
        var y = mouseY - 12
        var height = 8

        if (tooltip.size > 1) {
            // One line needs 8 pixels and each extra line adds 10, plus 2 for the gap under the
            // first line; 3 lines give 8 + 2 + 20 = 30, which matches the spacing in the draw loop
            // below.
            height += 2 + (tooltip.size - 1) * 10
        }

        // If the box would run past the right edge, it flips to the left of the cursor.
        if (x + width > this.f_96543_) {
            x -= 28 + width

        }
        if (y + height + 6 > this.f_96544_) {
            // The box is pulled up so its bottom border stays inside the screen height.
            y = this.f_96544_ - height - 6
        }

        val z = 300
        // The z level is raised so the tooltip covers slot items; both values are reset to 0 at
        // the end.
        m_93250_(z)
        f_96542_.f_115093_ = z.toFloat()
        val backgroundColor = -267386864
        // Five fills build the background: strips above and below, the body, and strips on the
        // left and right.
        m_93179_(poses, x - 3, y - 4, x + width + 3, y - 3, backgroundColor, backgroundColor)
        m_93179_(poses, x - 3, y + height + 3, x + width + 3, y + height + 4, backgroundColor, backgroundColor)
        m_93179_(poses, x - 3, y - 3, x + width + 3, y + height + 3, backgroundColor, backgroundColor)
        m_93179_(poses, x - 4, y - 3, x - 3, y + height + 3, backgroundColor, backgroundColor)
        m_93179_(
            poses,
            x + width + 3,
            y - 3,
            x + width + 4,
            y + height + 3,
            backgroundColor,
            backgroundColor
        )
        val borderColorTop = 1347420415
        val borderColorBottom = 1344798847
        // Four one-pixel gradients form the frame inside the background: left, right, top and
        // bottom.
        m_93179_(poses, x - 3, y - 3 + 1, x - 3 + 1, y + height + 3 - 1, borderColorTop, borderColorBottom)
        m_93179_(
            poses,
            x + width + 2,
            y - 3 + 1,
            x + width + 3,
            y + height + 3 - 1,
            borderColorTop,
            borderColorBottom
        )
        m_93179_(poses, x - 3, y - 3, x + width + 3, y - 3 + 1, borderColorTop, borderColorBottom)
        m_93179_(poses, x - 3, y + height + 2, x + width + 3, y + height + 3, borderColorTop, borderColorBottom)

        for ((index, line) in tooltip.withIndex()) {
            f_96547_.m_92744_(poses, line, x.toFloat(), y.toFloat(), -1)

            // The extra 2 pixels after the first line set the title apart and match the height
            // computed above.
            if (index == 0) {
                y += 2
            }

            y += 10
        }

        m_93250_(0)
        f_96542_.f_115093_ = 0.0f
        RenderSystem.m_69482_()
    }

    companion object {
        private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/prayer_book.png")
    }
}
