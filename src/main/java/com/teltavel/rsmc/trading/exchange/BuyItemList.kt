/*
 * Shows a scrolling list of ItemStacks, one row per stack, each drawn with its icon, its display
 * name trimmed to fit the row, and a tooltip while the mouse is over it. The scrolling base class
 * drives the list through getSize, renderElement, elementClicked and elementMouseOver. Each of
 * these looks up the row by index and does nothing when the index is outside itemList. Clicking a
 * row passes that stack to the setOfferItem callback, and the list keeps no selection of its own.
 */
package com.teltavel.rsmc.trading.exchange

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.screen.RSMCGuiScrollingList
import com.teltavel.rsmc.screen.TooltipDrawer
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.RenderProperties

class BuyItemList(
    xPos: Int,
    yPos: Int,
    w: Int,
    h: Int,
    private val itemList: List<ItemStack>,
    private val tooltipDrawer: TooltipDrawer,
    private val setOfferItem: (ItemStack) -> Unit
) : RSMCGuiScrollingList(xPos, yPos, w, h, ELEMENT_HEIGHT) {
    companion object {
        /**
         * Row height given to the base class; the icon is drawn 2 px and the text 1 px below the
         * row top, so both fit inside it.
         */
        private const val ELEMENT_HEIGHT = 20
    }

    override fun getSize(): Int {
        return itemList.size
    }

    override fun elementClicked(index: Int, button: Int) {
        val item = itemList.getOrNull(index) ?: return
        setOfferItem(item)
    }

    override fun renderElement(poses: PoseStack, index: Int, x: Int, y: Int) {
        val stack = itemList.getOrNull(index) ?: return
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1F, 1F, 1F, 1F)
        // Offsets the icon inside the row; the text starts at x + 20, which leaves the icon column
        // clear.
        val xRender = x + 1
        val yRender = y + 2
        Minecraft.m_91087_().m_91291_().apply {
            // Prefers a font supplied by the item's render properties and falls back to the
            // client's default font; this same font is used to measure the title in trimString.
            val font = RenderProperties.get(stack).getFont(stack)
                ?: Minecraft.m_91087_().f_91062_
            m_115123_(stack, xRender, yRender)
            m_115169_(font, stack, xRender, yRender)
            val title = stack.m_41786_().string
            RenderUtils.drawScaledText(
                poses,
                1f,
                trimString(title, listWidth - 24, font),
                x + 20, y + 1,
                Colors.COLOR_WHITE
            )
        }
    }

    /**
     * A string narrower than width is returned as is; otherwise characters are dropped from the
     * end one at a time until the remainder plus "..." measures under width. For example, with
     * width 50 and a title measuring 60, characters are removed until the shortened text with
     * "..." measures below 50.
     */
    private fun trimString(string: String, width: Int, font: Font): Component {
        return when {
            font.m_92895_(string) < width -> TextComponent(string)
            else -> {
                var output = string
                while (font.m_92895_("$output...") >= width) {
                    output = output.substring(0, output.length - 1)
                }

                TextComponent(output + "...")
            }
        }
    }

    override fun elementMouseOver(
        poses: PoseStack,
        index: Int,
        mouseX: Int,
        mouseY: Int,
        screenWidth: Int,
        screenHeight: Int
    ) {
        val stack = itemList.getOrNull(index) ?: return
        tooltipDrawer.draw(poses, stack, mouseX, mouseY)
    }
}
