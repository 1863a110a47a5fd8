/*
 * Shows the bank container and lets the player search its pages, pick a banking strategy, run a
 * deposit action or switch the banking mode. Each click first changes bank.bankInventory (or, for
 * actions, the local player's bank) and then sends the matching packet through RSMCPacketHandler,
 * so the screen updates without waiting for the server. The buttons and the search box are built
 * as properties with placeholder coordinates, and m_7856_ places and registers them. m_6305_ draws
 * in a fixed order: m_7333_, the superclass contents, the stack counts read from item tags, the
 * first stack of the three pages on each side, the search box and then m_7025_.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.bank.ContainerBank
import com.teltavel.rsmc.container.bank.action.BankingAction
import com.teltavel.rsmc.container.bank.action.EquipAction
import com.teltavel.rsmc.container.bank.action.LooseAction
import com.teltavel.rsmc.container.bank.action.PouchAction
import com.teltavel.rsmc.container.bank.note.BankingMode
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.bank.note.NoteMode
import com.teltavel.rsmc.container.bank.strategy.BankingStrategy
import com.teltavel.rsmc.container.bank.strategy.DepositStrategy
import com.teltavel.rsmc.container.bank.strategy.DumpStrategy
import com.teltavel.rsmc.container.bank.strategy.MergeStrategy
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.bank.BankSearchIndex
import com.teltavel.rsmc.packets.bank.SetBankingMode
import com.teltavel.rsmc.packets.bank.SetBankingStrategy
import com.teltavel.rsmc.packets.bank.UseBankAction
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import java.util.Locale
import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.TooltipFlag
import net.minecraftforge.client.RenderProperties

class ScreenBank(private val bank: ContainerBank, playerInventory: Inventory, name: Component) :
    AbstractContainerScreen<ContainerBank>(bank, playerInventory, name) {

    companion object {
        private val GUI_TEXTURE = ResourceLocation("rsmc:textures/gui/container/bank.png")
    }

    init {
        f_97726_ = 176
        f_97727_ = 240
    }

    /**
     * Scans pages in list order, then each page's stacks, then each tooltip line, and returns the
     * index of the first page with a hit, or null when no line matches anywhere.
     */
    private fun findMatchingPage(search: String): Int? {
        val mc = Minecraft.m_91087_()
        // The tooltip flag follows the client option f_92125_, so text that only appears with the
        // ADVANCED flag can match only while that option is on.
        val tooltipFlag = if (mc.f_91066_.f_92125_) TooltipFlag.Default.ADVANCED else TooltipFlag.Default.NORMAL
        for ((i, page) in bank.bankInventory.pageList.withIndex()) {
            for (item in page) {
                if (!item.m_41619_()) {
                    val tooltips = item.m_41651_(mc.f_91074_, tooltipFlag)
                    for (line in tooltips) {
                        // A line whose stripped text comes back null is skipped instead of ending
                        // the search.
                        val withoutFormat = ChatFormatting.m_126649_(line.string) ?: continue
                        // Both sides are lowercased with Locale.ROOT, so matching ignores case
                        // regardless of the system locale. An empty search matches any line, which
                        // selects the first page that has a stack with a tooltip.
                        if (withoutFormat
                                .lowercase(Locale.ROOT)
                                .contains(search.lowercase(Locale.ROOT))
                        ) {
                            return i
                        }
                    }
                }
            }
        }
        return null
    }

    private val fieldSearch: EditBox by lazy {
        // Because the box is lazy, these coordinates come from the first access; m_7856_ moves it
        // again on every call, so they are always replaced.
        val field = EditBox(f_96547_, f_96543_ / 2 - 35, guiTop + 130, 70, 10, TextComponent(""))
        // Jumps to the first page with a matching item; input without a match is rejected
        field.m_94153_ {
            val newPage = findMatchingPage(it)
            if (newPage != null) {
                // The page changes on the client first, and BankSearchIndex then tells the server
                // the same index so both sides stay on the same page.
                bank.bankInventory.currentPageIndex = newPage
                RSMCPacketHandler.sendToServer(BankSearchIndex(newPage))
                true
            } else {
                false
            }
        }
        field.m_94202_(-1)
        field.m_94205_(-1)
        field.m_94186_(true)
        field
    }

    /**
     * These initializers run while the screen is constructed, after the init block. At that point
     * each button reads the bank's current strategy, action or mode, and the x and y given here
     * are only placeholders until m_7856_ moves them.
     */
    private val buttonModeDeposit: Button =
        makeStrategyButton(30, "deposit", DepositStrategy)

    private val buttonModeMerge: Button =
        makeStrategyButton(60, "merge", MergeStrategy)

    private val buttonModeDump: Button =
        makeStrategyButton(90, "dump", DumpStrategy)

    private val buttonPouch: Button =
        makeActionButton(30, "pouch", PouchAction)

    private val buttonLoose: Button =
        makeActionButton(60, "loose", LooseAction)

    private val buttonEquip: Button =
        makeActionButton(90, "equipment", EquipAction)

    private val buttonItem: Button =
        makeModeButton(150, "item", ItemMode)

    private val buttonNote: Button =
        makeModeButton(180, "note", NoteMode)

    override fun m_7856_() {
        super.m_7856_()

        // Moves the box again with the current f_96543_ and guiTop, because the lazy box keeps
        // whatever position it had at first access.
        setLocation(fieldSearch, f_96543_ / 2 - 35, guiTop + 130)

        this.m_7787_(fieldSearch)

        // Buttons are 50 wide and 20 tall, so both columns leave a 10-pixel gap beside the screen
        // and between rows. For example, with guiLeft 100 the left column spans x 40 to 90.
        val left = guiLeft - 60
        val right = guiLeft + xSize + 10
        val buttonRow1 = guiTop + 30
        val buttonRow2 = guiTop + 60
        val buttonRow3 = guiTop + 90

        setAndAdd(buttonModeDeposit, left, buttonRow1)
        setAndAdd(buttonModeMerge, left, buttonRow2)
        setAndAdd(buttonModeDump, left, buttonRow3)

        setAndAdd(buttonPouch, right, buttonRow1)
        setAndAdd(buttonLoose, right, buttonRow2)
        setAndAdd(buttonEquip, right, buttonRow3)

        val rowItemNote = guiTop + 150

        setAndAdd(buttonItem, left, rowItemNote)
        setAndAdd(buttonNote, left, rowItemNote + 30)
    }

    private fun setAndAdd(widget: AbstractWidget, newX: Int, newY: Int) {
        setLocation(widget, newX, newY)
        this.m_142416_(widget)
    }

    private fun resetStrategyButtons() {
        buttonModeDeposit.f_93623_ = true
        buttonModeMerge.f_93623_ = true
        buttonModeDump.f_93623_ = true
    }

    private fun resetModeButtons() {
        buttonItem.f_93623_ = true
        buttonNote.f_93623_ = true
    }

    private fun makeStrategyButton(y: Int, name: String, strategy: BankingStrategy) =
        Button(0, y, 50, 20, TranslatableComponent("gui.bank.button.$name")) {
            // All three strategy buttons are re-enabled before the clicked one is disabled. This
            // leaves exactly one disabled button, which marks the current strategy.
            resetStrategyButtons()

            bank.bankInventory.currentStrategy = strategy
            it.f_93623_ = false

            RSMCPacketHandler.sendToServer(SetBankingStrategy(strategy))
        }.apply {
            // At construction, only the button for the strategy that is already active starts with
            // f_93623_ set to false.
            f_93623_ = bank.bankInventory.currentStrategy != strategy
        }

    private fun makeActionButton(y: Int, name: String, action: BankingAction) =
        Button(60, y, 50, 20, TranslatableComponent("gui.bank.button.$name")) {
            // If there is no local player, the click does nothing and no packet is sent.
            val localPlayer = Minecraft.m_91087_().f_91074_ ?: return@Button

            // The action runs on the client copy of the player's bank, and UseBankAction then asks
            // the server to run the same action. Unlike the strategy and mode buttons, these
            // buttons are never disabled.
            localPlayer.getRsmc().bank.depositItems(localPlayer, action)

            RSMCPacketHandler.sendToServer(UseBankAction(action))
        }

    private fun makeModeButton(y: Int, name: String, mode: BankingMode) =
        Button(60, y, 50, 20, TranslatableComponent("gui.bank.button.$name")) {
            // Works the same way as the strategy buttons, but for the two mode buttons.
            resetModeButtons()

            bank.bankInventory.currentMode = mode
            it.f_93623_ = false

            RSMCPacketHandler.sendToServer(SetBankingMode(mode))
        }.apply {
            f_93623_ = bank.bankInventory.currentMode != mode
        }

    private fun setLocation(widget: AbstractWidget, newX: Int, newY: Int) {
        widget.f_93620_ = newX
        widget.f_93621_ = newY
    }

    override fun m_7286_(poseStack: PoseStack, partialTick: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F)
        RenderSystem.m_157456_(0, GUI_TEXTURE)
        // The background's position is computed from the screen size rather than from guiLeft and
        // guiTop.
        val x = (this.f_96543_ - this.xSize) / 2
        val y = (this.f_96544_ - this.ySize) / 2
        this.m_93228_(poseStack, x, y, 0, 0, this.xSize, this.ySize)
    }

    override fun m_7027_(pPoseStack: PoseStack, pMouseX: Int, pMouseY: Int) {
        val current = bank.bankInventory.currentPageIndex + 1
        val max = bank.bankInventory.totalPages

        // current is 1-based, and both neighbours wrap around. With 5 pages and currentPageIndex
        // 0, current is 1, prev is 5 and next is 2. With a single page, both are 1.
        val prev = if (current - 1 == 0) max else current - 1
        val next = if (current + 1 > max) 1 else current + 1

        ScreenUtils.drawCenteredString(f_96547_, pPoseStack, TextComponent("$prev"), 16, 148, 0x404040)
        ScreenUtils.drawCenteredString(f_96547_, pPoseStack, TextComponent("$next"), 160, 148, 0x404040)

        ScreenUtils.drawCenteredString(f_96547_, pPoseStack, this.f_96539_, xSize / 2, 4, 0xFFFF00)
        ScreenUtils.drawCenteredString(
            f_96547_,
            pPoseStack,
            this.f_169604_,
            xSize / 2,
            4 + ySize - 96,
            0x404040
        )
    }

    override fun m_6305_(poseStack: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.m_7333_(poseStack)
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks)

        drawNotedItems(poseStack)

        // Offset 0 is left out, so only the three pages on each side of the current one get a
        // preview of their first stack.
        arrayOf(-3, -2, -1, 1, 2, 3).forEach {
            val stack = bank.bankInventory.getPageWithOffset(it)[0]

            if (!stack.m_41619_()) {
                // The blit offset and f_115093_ are raised to 200 only while each preview is
                // drawn, and are reset to 0 right afterwards.
                this.m_93250_(200)
                f_96542_.f_115093_ = 200.0F
                // Previews are spaced 24 pixels apart around the centre. For example, offset -3
                // puts x at f_96543_ / 2 - 80.
                val x: Int = f_96543_ / 2 - 8 + it * 24
                // The !! throws if f_91074_ is null.
                f_96542_.m_174229_(Minecraft.m_91087_().f_91074_!!, stack, x, guiTop + 1, 0)
                this.m_93250_(0)
                f_96542_.f_115093_ = 0.0f
            }
        }

        fieldSearch.m_6305_(poseStack, mouseX, mouseY, partialTicks)

        this.m_7025_(poseStack, mouseX, mouseY)
    }

    private fun drawNotedItems(poseStack: PoseStack) {
        val offsetX = (f_96543_ - xSize) / 2
        val offsetY = (f_96544_ - ySize) / 2

        RenderSystem.m_157429_(1f, 1f, 1f, 1f)

        m_93250_(200)

        f_96542_.f_115093_ = 200.0f

        for (slot in bank.f_38839_) {
            val itemStack = slot.m_7993_()
            // Stacks without a tag are skipped entirely, so they get neither the overlay call nor
            // a count.
            val tag = itemStack.m_41783_() ?: continue

            // The count is read from the stack's tag, not from the stack itself. Only values above
            // 1 get a label.
            val stackCount = tag.m_128451_("Count")

            val x: Int = slot.f_40220_ + offsetX
            val y: Int = slot.f_40221_ + offsetY

            // Falls back to the screen's font when the item's render properties give none.
            val font: Font = RenderProperties.get(itemStack).getFont(itemStack) ?: f_96547_
            f_96542_.m_115174_(font, itemStack, x, y, null)

            if (stackCount > 1) {

                val (text, color) = stackCount.getTextAndColor()

                poseStack.m_85836_()
                // Pushes the text 200 units past the current blit offset so it sits in front of
                // the item just drawn.
                poseStack.m_85837_(0.0, 0.0, (m_93252_() + 200.0f).toDouble())

                // The text is drawn at half scale, centred 9 pixels right of and 12 pixels below
                // the slot corner.
                RenderUtils.drawCenteredScaledText(
                    poseStack,
                    0.5f,
                    TextComponent(text),
                    x + 9,
                    y + 12,
                    color
                )

                // Pops the pose pushed above, so the translation does not carry over to the next
                // slot.
                poseStack.m_85849_()
            }
        }

        // restore the blit offset after all items have been rendered
        m_93250_(0)

        f_96542_.f_115093_ = 0.0f
    }
}
