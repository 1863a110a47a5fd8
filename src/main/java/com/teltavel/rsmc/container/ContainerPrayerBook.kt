/*
 * Builds a prayer book menu: the player's slots come first, then a 9-by-5 grid of button slots,
 * then previous-page and next-page buttons. Prayers are sorted by their Prayer level requirement
 * and shown one page at a time, chosen by selectedPageIndex. The click override sends clicks on
 * button slots to their action instead of normal slot handling. Shift-moves only trade stacks
 * between the main inventory and the hotbar.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotButton
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.prayer.Prayer
import com.teltavel.rsmc.skill.prayer.Prayers
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

class ContainerPrayerBook(windowId: Int, private val playerInventory: Inventory) :
    AbstractContainerMenu(ContainerLibrary.prayer_book, windowId) {

    private val usingPlayer = playerInventory.f_35978_

    private val prayerBookInventory = SimpleContainer(0)

    private val prevPage = SlotButton(prayerBookInventory, -1, 8, 109) { flipPage(-1) }
    private val nextPage = SlotButton(prayerBookInventory, -1, 152, 109) { flipPage(1) }

    /**
     * A prayer with no Prayer requirement is treated as level 0, so it sorts to the front.
     */
    private val prayerBook = PrayerBook(Prayers.sortedBy { it.requirements.getRequirement(Skills.PRAYER)?.level ?: 0 })

    /**
     * Changed only by flipPage, which keeps it between 0 and pageCount - 1.
     */
    var selectedPageIndex = 0

    init {
        initSlots()
    }

    companion object {
        /**
         * Its size is used as the number of prayers per page.
         */
        val grid = Grid(9, 5)
    }

    override fun m_6877_(player: Player) {
        super.m_6877_(player)
        val stack = prayerBookInventory.m_8020_(0)
        if (!stack.m_41619_()) {
            val manager = PlayerInventoryManager(player)
            manager.addItem(stack)
        }
    }

    /**
     * If grid.size is 45 and there are 50 prayers, page 1 gives start 45 and end 90, which is
     * clamped to 50, so 5 prayers are shown.
     */
    val visiblePrayers: List<Prayer>
        get() {
            val prayers = prayerBook.prayers
            if (prayers.isEmpty()) return prayers
            val start = selectedPageIndex * grid.size
            val end = selectedPageIndex * grid.size + grid.size
            return prayers.subList(start, end.coerceAtMost(prayers.size))
        }

    class PrayerBook(val prayers: List<Prayer>) {
        /**
         * Ceiling division with a minimum of 1, so flipPage never takes a modulo by zero even when
         * there are no prayers.
         */
        val pageCount: Int
            get() = maxOf(1, (prayers.size + grid.size - 1) / grid.size)
    }

    private fun initSlots() {
        addPlayerSlots(playerInventory, 8, 132) { slot: Slot -> m_38897_(slot) }
        for (j in 0 until grid.height) {
            for (i in 0 until grid.width) {
                val index = i + j * grid.width
                val button = SlotButton(prayerBookInventory, -1, 8 + i * 18, 13 + j * 18) {
                    val prayer =
                        prayerBook.prayers.getOrNull(selectedPageIndex * grid.size + index)

                    if (prayer != null) {
                        togglePrayer(prayer)
                    }

                }

                m_38897_(
                    button
                )
            }
        }
        m_38897_(prevPage)

        m_38897_(nextPage)
    }

    private fun togglePrayer(prayer: Prayer) {
        val prayerManager = usingPlayer.getRsmc().prayer
        val requirements = prayer.requirements

        // A prayer the player cannot access is removed rather than toggled, so it cannot be
        // switched on.
        if (!requirements.canAccess(usingPlayer)) {
            prayerManager.removePrayer(prayer)
            return
        }

        prayerManager.togglePrayer(prayer)
    }

    override fun m_6875_(playerIn: Player): Boolean {
        return true
    }

    override fun m_7648_(player: Player, slotIndex: Int): ItemStack? {
        var copyBeforeMove = ItemStack.f_41583_
        val slot: Slot = m_38853_(slotIndex)
        if (!slot.m_6657_()) return copyBeforeMove
        val stackInSlot = slot.m_7993_()
        copyBeforeMove = stackInSlot.m_41777_()
        if (slotIndex in 0 until 36) {
            // The book holds no items, so the main inventory (0-26) and the hotbar (27-35) trade
            // places.
            val (start, end) = if (slotIndex < 27) 27 to 36 else 0 to 27
            if (!this.m_38903_(stackInSlot, start, end, false)) {
                return ItemStack.f_41583_
            }
            slot.m_40234_(stackInSlot, copyBeforeMove)
        }
        // Button slots skip the move above, so the count check below returns empty for them.
        if (stackInSlot.m_41613_() == 0) {
            slot.m_5852_(ItemStack.f_41583_)
        } else {
            slot.m_6654_()
        }
        if (stackInSlot.m_41613_() == copyBeforeMove.m_41613_()) {
            return ItemStack.f_41583_
        }
        slot.m_142406_(player, stackInSlot)
        return copyBeforeMove
    }

    // Wraps around in both directions so paging past either end cycles back.
    private fun flipPage(i: Int) {
        val pageCount = prayerBook.pageCount
        // Adding pageCount before the second modulo keeps the result non-negative: with 3 pages,
        // page 0 minus 1 gives (-1 + 3) % 3 = 2.
        selectedPageIndex = ((selectedPageIndex + i) % pageCount + pageCount) % pageCount
    }

    // Button slots run their action instead of the normal click handling.
    override fun m_150399_(slotId: Int, dragType: Int, clickTypeIn: ClickType, player: Player) {
        // Any id outside the slot list, including a negative one, is dropped without reaching
        // super.
        if (slotId in f_38839_.indices) {
            val slot = m_38853_(slotId)
            if (slot is SlotButton) {
                slot.onClick()
                // Returning right after the action means super never handles a click on a button
                // slot.
                m_38946_()
                return
            }
            super.m_150399_(slotId, dragType, clickTypeIn, player)
        }
    }
}
