/*
 * Draws the shop screen: a background texture, the title, the player's gold and the inventory
 * label, and count labels for the shop's slots. Slot stacks are rendered with an empty count
 * label, and the count stored in each stack's tag is then drawn as small text above them. That
 * pass runs after the parent render and before the item tooltip, so the tooltip is drawn over the
 * labels.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerShop
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory
import net.minecraftforge.client.RenderProperties

class ScreenShop(
    private val shop: ContainerShop,
    playerInventory: Inventory,
    name: Component
) : AbstractContainerScreen<ContainerShop>(shop, playerInventory, name) {

    init {
        f_97726_ = 176
        f_97727_ = 240
    }

    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1F, 1F, 1F, 1F)
        RenderSystem.m_157456_(0, GUI_TEXTURE)
        m_93228_(poses, guiLeft, guiTop, 0, 0, xSize, ySize)
    }

    override fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {
        // f_96541_ and its player are asserted non-null, so this throws if it runs with no client
        // player.
        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, xSize / 2, 4, 0x0ffff00)
        val minecraft = f_96541_!!
        val player = minecraft.f_91074_!!
        // Gold is read again from the player's data on every frame, so the label follows changes
        // while the screen is open.
        val playerGold = player.getRsmc().goldPieces
        f_96547_.m_92889_(
            poses,
            TranslatableComponent("gui.trade.coins", playerGold),
            8f,
            (ySize - 100.0).toFloat(),
            0x404040
        )
        f_96547_.m_92889_(
            poses,
            f_169604_,
            8f,
            (ySize - 92.0).toFloat(),
            0x404040
        )
    }

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        m_7333_(poses)
        super.m_6305_(poses, mouseX, mouseY, partialTicks)
        drawVirtualItems(poses)
        m_7025_(poses, mouseX, mouseY)
    }

    private fun drawVirtualItems(poses: PoseStack) {
        // The GUI's top-left corner is worked out again from the screen size, because slot
        // positions are relative to it.
        val xo = (f_96543_ - xSize) / 2
        val yo = (f_96544_ - ySize) / 2
        RenderSystem.m_157429_(1F, 1F, 1F, 1F)
        m_93250_(200)
        f_96542_.f_115093_ = 200F
        shop.f_38839_.forEach {
            val stack = it.m_7993_()
            // Stacks without a tag are skipped, so they get no decorations and no count label.
            val count = stack.m_41783_()?.m_128451_("Count") ?: return@forEach
            val x = it.f_40220_ + xo
            val y = it.f_40221_ + yo
            val font = RenderProperties.get(stack).getFont(stack) ?: f_96547_
            // Decorations only, with an empty count label; the virtual count is drawn below
            f_96542_.m_115174_(font, stack, x, y, "")
            // Only counts above 1 get a label.
            if (count > 1) {
                val (text, color) = count.getTextAndColor()
                poses.m_85836_()
                // The label is pushed 200 above the current blit offset so it sits over the item,
                // and the push and pop keep the shift local to this label.
                poses.m_85837_(0.0, 0.0, (m_93252_() + 200F).toDouble())
                // The text is drawn at half scale, centred 9 pixels right of and 12 pixels down
                // from the slot corner.
                RenderUtils.drawCenteredScaledText(poses, 0.5F, TextComponent(text), x + 9, y + 12, color)
                poses.m_85849_()
            }
        }
        // The z level raised to 200 above is reset so later drawing is not lifted.
        m_93250_(0)
        f_96542_.f_115093_ = 0F
    }

    companion object {
        private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/shop.png")
    }
}
