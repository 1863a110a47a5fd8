/*
 * Shows a spell book container as a screen: a background texture, then a grid of spell icons from
 * the container's visible spells, dimmed when the player fails a spell's requirements. Labels show
 * the one-based page number and the book's translated title. After the normal screen and item
 * tooltips, the mouse is tested against the same grid cells used for drawing, and a hovered spell
 * gets a custom tooltip with wrapped description and requirement lines and a row of rune stacks.
 * Each rune's count colour comes from a rune saver held in the main hand, else the off hand, else
 * from whether the player's inventory holds that rune.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.container.ContainerSpellBook
import com.teltavel.rsmc.item.RuneSaver
import com.teltavel.rsmc.magic.SpellBook
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.FormattedCharSequence
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.RenderProperties

class ScreenSpellBook(private val spellBook: ContainerSpellBook, playerInventory: Inventory, name: Component) : AbstractContainerScreen<ContainerSpellBook>(spellBook, playerInventory, name) {
    private val usingPlayer : Player = playerInventory.player
    /**
     * Used only by drawRune, to colour a rune's count when no rune saver supplies a colour.
     */
    private val inventoryManager = PlayerInventoryManager(usingPlayer, true)

    /**
     * Set before the base screen is initialised so its left and top positions, the background blit
     * and the centred title all use these dimensions.
     */
    init {
        this.imageHeight = 214
        this.imageWidth = 176
    }

    override fun renderBg(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        // Shader, colour and texture must be set before blit, or the background takes whatever
        // state the last draw left.
        RenderSystem.setShader(GameRenderer::getPositionTexShader)
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.setShaderTexture(0, ScreenSpellBook.BACKGROUND)
        blit(poses, this.guiLeft, this.guiTop, 0, 0, this.imageWidth, this.imageHeight)

        // Drawn after the background so the icons sit on top of it.
        renderSpells(poses, guiLeft, guiTop)
    }

    private fun renderSpells(poses: PoseStack, xEdge: Int, yEdge: Int) {
        for ((index, spell) in spellBook.visibleSpells.withIndex()) {
            val requirements = spell.requirements
            // Spells the player cannot access are drawn at half brightness; the alpha stays at 1.
            val shade = if (!requirements.canAccess(usingPlayer)) 0.5f else 1.0f
            RenderSystem.setShaderColor(shade, shade, shade, 1.0f)
            RenderSystem.setShaderTexture(0, spell.spellIcon)
            // Row-major layout: with a grid width of 8, index 10 gives column 2 and row 1, drawn
            // at an offset of 8 + 36 across and 13 + 18 down.
            val x = index % SpellBook.grid.width
            val y = index / SpellBook.grid.width

            // Passing 16 as both the region and the texture size draws each spell's whole icon
            // texture into a 16 by 16 square.
            blit(poses, xEdge + 8 + ROW_WIDTH * x, yEdge + 13 + ROW_WIDTH * y, 0f, 0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE)
        }
        // Resets the tint so later draws are not left dimmed by the last spell.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f)
    }

    override fun renderLabels(poseStack: PoseStack, mouseX: Int, mouseY: Int) {
        // The stored page index is zero-based, so the label shows page 1 for index 0.
        val currentPage = spellBook.selectedPageIndex + 1
        ScreenUtils.drawCenteredString(this.font, poseStack, TextComponent(currentPage.toString()), PAGE_INDICATOR_X, PAGE_INDICATOR_Y, 4210752)

        ScreenUtils.drawCenteredString(this.font, poseStack, TranslatableComponent("gui.spellbook", spellBook.selectedSpellBook.name), this.imageWidth / 2, 4, 4210752)
    }

    /**
     * Order sets the layering: dimmed backdrop, then the screen with its slots and labels, then
     * item tooltips, and the spell tooltip last so it covers everything.
     */
    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground(poses)
        super.render(poses, mouseX, mouseY, partialTicks)
        this.renderTooltip(poses, mouseX, mouseY)
        renderSpellToolTip(poses, mouseX, mouseY)
    }

    /**
     * Recomputes each cell with the same 8 and 13 offsets and 18-pixel pitch as renderSpells; both
     * ranges are inclusive, so a 16-pixel icon accepts 17 pixel positions per axis.
     */
    private fun renderSpellToolTip(poses: PoseStack, mouseX: Int, mouseY: Int) {
        val columnStart = 8
        val rowStart = 13
        for (y in 0 until SpellBook.grid.height) {
            for (x in 0 until SpellBook.grid.width) {
                val xMin = guiLeft + ROW_WIDTH * x + columnStart
                val xMax = xMin + ICON_SIZE
                if (xMin in xMin..mouseX && mouseX in xMin..xMax) {
                    val yMin = guiTop + ROW_WIDTH * y + rowStart
                    val yMax = yMin + ICON_SIZE
                    if (yMin in yMin..mouseY && mouseY in yMin..yMax) {
                        // Cells past the end of the visible list are skipped; the first hovered
                        // cell with a spell draws its tooltip and stops the search.
                        val spell = spellBook.visibleSpells.getOrNull(x + y * SpellBook.grid.width) ?: continue
                        renderTooltip(poses, spell, mouseX, mouseY)
                        return
                    }
                }
            }
        }
    }

    // Draws a tooltip with the spell's description, requirements and rune costs.
    private fun renderTooltip(poses: PoseStack, spell: MagicSpell, mouseX: Int, mouseY: Int) {
        val baseTooltip = spell.tooltip
        val requirements = spell.requirements
        val requirementLines = requirements.getTextComponents(usingPlayer)
        val runes = spell.runes

        // Width is the largest of the widest requirement line, 18 pixels per rune and 150; with
        // three runes and short requirements it stays 150.
        val tooltipWidth = maxOf(requirementLines.maxOfOrNull { this.font.width(it) } ?: 0, runes.size * ROW_WIDTH, 150)
        // Description lines are not measured for the width; they and the requirement lines are
        // wrapped to it instead.
        val strings: List<FormattedCharSequence> =
                (baseTooltip + requirementLines).flatMap { this.font.split(it, tooltipWidth) }

        RenderSystem.disableDepthTest()
        // maxOf needs at least one line, or it throws.
        val textWidth = strings.maxOf { this.font.width(it) }
        var left = mouseX + TOOLTIP_OFFSET
        var top = mouseY - TOOLTIP_OFFSET
        // The first line is followed by a 2-pixel margin and each later line adds 10; three lines
        // give 2 + 20 = 22, then 30 after the next step, and 50 with a rune row.
        var textHeight = if (strings.size > 1) {
            TOOLTIP_MARGIN + TOOLTIP_LINE_HEIGHT * (strings.size - 1)
        } else {
            0
        }
        textHeight += 8

        if (runes.isNotEmpty()) {
            textHeight += ROW_WIDTH + 2
        }
        // When the box would pass the right edge it flips to the left of the cursor, ending 16
        // pixels before it.
        if (left + textWidth > this.width) {
            left -= 28 + textWidth
        }

        // Pulls the box up so its bottom stays 6 pixels inside the screen.
        if (top + textHeight + 6 > this.height) {
            top = this.height - textHeight - 6
        }

        val itemRender = this.itemRenderer

        // Raises the z level of both the screen's fills and the item renderer so the tooltip draws
        // over slot items; both are reset to 0 at the end.
        this.setBlitOffset(300)
        itemRender.blitOffset = 300f
        // Five fills build the background with corners left cut away, one pixel beyond the text on
        // each side.
        this.fillGradient(poses, left - 3, top - 4, left + textWidth + 3, top - 3, BACKGROUND_COLOR, BACKGROUND_COLOR)
        this.fillGradient(poses,left - 3, top + textHeight + 3, left + textWidth + 3, top + textHeight + 4, BACKGROUND_COLOR, BACKGROUND_COLOR)
        this.fillGradient(poses,left - 3, top - 3, left + textWidth + 3, top + textHeight + 3, BACKGROUND_COLOR, BACKGROUND_COLOR)
        this.fillGradient(poses,left - 4, top - 3, left - 3, top + textHeight + 3, BACKGROUND_COLOR, BACKGROUND_COLOR)
        this.fillGradient(poses,left + textWidth + 3, top - 3, left + textWidth + 4, top + textHeight + 3, BACKGROUND_COLOR, BACKGROUND_COLOR)

        val borderTop = 0x505000FF
        val borderBottom = 0x5028007F
        // Four one-pixel border lines, shading from the top colour to the bottom colour.
        this.fillGradient(poses,left - 3, top - 3 + 1, left - 3 + 1, top + textHeight + 3 - 1, borderTop, borderBottom)
        this.fillGradient(poses,left + textWidth + 2, top - 3 + 1, left + textWidth + 3, top + textHeight + 3 - 1, borderTop, borderBottom)
        this.fillGradient(poses,left - 3, top - 3, left + textWidth + 3, top - 3 + 1, borderTop, borderBottom)
        this.fillGradient(poses,left - 3, top + textHeight + 2, left + textWidth + 3, top + textHeight + 3, borderTop, borderBottom)

        // After the loop this points below the last text line, where the rune row is drawn.
        var adjustedTop = top
        for ((index, line) in strings.withIndex()) {
            this.font.drawShadow(poses, line, left.toFloat(), adjustedTop.toFloat(), -1)

            if (index == 0) {
                adjustedTop += TOOLTIP_MARGIN
            }

            adjustedTop += TOOLTIP_LINE_HEIGHT
        }

        val (staff, runeSaver) = getRuneSaver()
        runes.forEachIndexed { index, rune ->
            drawRune(poses, rune, staff, runeSaver, left + ROW_WIDTH * index + 1, adjustedTop + 1)
        }

        this.setBlitOffset(0)
        itemRender.blitOffset = 0f
        RenderSystem.enableDepthTest()
    }

    /**
     * The main hand wins only if it yields a rune saver; otherwise the off-hand result is
     * returned, whose saver may also be null.
     */
    private fun getRuneSaver(): Pair<ItemStack, RuneSaver?> {
        val staff = getRuneSaver(InteractionHand.MAIN_HAND)
        if (staff.second != null) return staff

        return getRuneSaver(InteractionHand.OFF_HAND)
    }

    private fun getRuneSaver(hand: InteractionHand): Pair<ItemStack, RuneSaver?> {
        val staff = usingPlayer.getItemInHand(hand)
        val item = staff.item
        val combat = item.equipmentDetails
        // True only when the item has equipment details, those return requirements for this stack,
        // and the player meets them; a missing step gives no rune saver.
        val meetsRequirements = combat?.let { details -> details.getEquipRequirements(staff)?.canAccess(usingPlayer) } == true
        if (!meetsRequirements) {
            return staff to null
        }

        return staff to staff.item as? RuneSaver
    }

    private fun drawRune(poses: PoseStack, rune: ItemStack, staff: ItemStack, runeSaver: RuneSaver?, x: Int, y: Int) {
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f)
        itemRenderer.renderAndDecorateItem(rune, x, y)

        val font = RenderProperties.get(rune).getFont(rune) ?: font
        // A rune saver's colour takes precedence; otherwise the count is white when the player
        // holds the rune and red when not.
        val color = runeSaver?.getRuneTextColor(staff, rune) ?: if (inventoryManager.hasItem(rune)) Colors.COLOR_WHITE else Colors.COLOR_RED

        renderItemOverlayIntoGUI(font, poses, rune, x, y, color)
    }

    /**
     * Draws the stack count in the given colour, right-aligned so it ends 17 pixels from the
     * icon's left edge and 9 pixels down; empty stacks draw nothing.
     */
    private fun renderItemOverlayIntoGUI(font: Font, poses: PoseStack, stack: ItemStack, xPosition: Int, yPosition: Int, color: Int) {
        if (stack.isEmpty) return

        val text = TextComponent(stack.count.toString()).withStyle { style -> style.withColor(color) }

        poses.pushPose()
        // Moves the text 200 above the item renderer's level so the count is not hidden behind the
        // rune's model.
        poses.translate(0.0, 0.0, (itemRenderer.blitOffset + 200.0f).toDouble())
        font.drawShadow(poses, text, (xPosition + 19 - 2 - font.width(text)).toFloat(), (yPosition + 6 + 3).toFloat(), 0xFFFFFFFF.toInt())
        poses.popPose()
    }

    companion object {
        private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/container/spell_book.png")

        private const val TOOLTIP_MARGIN = 2
        private const val TOOLTIP_OFFSET = 12
        /**
         * One 16-pixel icon plus a 2-pixel gap, used as the grid pitch and the per-rune width.
         */
        private const val ROW_WIDTH = 18
        private const val ICON_SIZE = 16
        /**
         * The font's 9-pixel line height plus one pixel of spacing.
         */
        private const val TOOLTIP_LINE_HEIGHT = 9 + 1

        private const val PAGE_INDICATOR_X = 141
        private const val PAGE_INDICATOR_Y = 115

        private val BACKGROUND_COLOR = 0xF0100010.toInt()
    }
}
