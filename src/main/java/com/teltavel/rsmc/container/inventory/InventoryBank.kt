/*
 * Holds bank contents as a list of pages, each an array of PAGE_SIZE (54) stacks, and exposes them
 * to Container callers as one flat run of slots where slot i lives on page i / 54 at position i %
 * 54. The page count comes from the parent's summed skill levels, and pageList is topped up to
 * that count each time it is read. Deposits go through the current BankingStrategy, and the page
 * index, strategy key and mode key are saved and restored through NBT alongside write and read.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.container.bank.Banking
import com.teltavel.rsmc.container.bank.action.BankingAction
import com.teltavel.rsmc.container.bank.note.BankingMode
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.bank.strategy.BankingStrategy
import com.teltavel.rsmc.container.bank.strategy.DepositStrategy
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.skill.Skills

import kotlin.math.min

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class InventoryBank(private val parent : RSMCData): Container {
    /**
     * Every read, including those through currentPage, getPage and m_6211_, first tops the list up
     * to totalPages, so callers never see fewer pages than totalPages.
     */
    val pageList : ArrayList<Array<ItemStack>> = arrayListOf()
        get() {
            // Pages are only ever added, never removed, as the total grows
            val difference = totalPages - field.size
            if (difference > 0) {
                repeat(difference) {
                    field.add(Array(PAGE_SIZE) { ItemStack.f_41583_ })
                }
            }
            return field
        }
    // Raw page index; read and written without range checks by paging and NBT code
    private var pageIndex : Int = 0
    /**
     * Both the getter and the setter fall back to page 0 when the index is at or past totalPages,
     * so a saved index of 9 with only 8 pages reads as 0.
     */
    var currentPageIndex : Int
        get() {
            if (pageIndex >= totalPages) {
                pageIndex = 0
            }
            return pageIndex
        }
        set(index) {
            pageIndex = index
            if (pageIndex >= totalPages) {
                pageIndex = 0
            }
        }
    var currentStrategy : BankingStrategy = DepositStrategy
    var currentMode : BankingMode = ItemMode

    val currentPage : Array<ItemStack>
        get() = pageList[currentPageIndex]

    /**
     * The modulus is pageList.size rather than totalPages; with 8 pages, pageIndex 0 and offset -1
     * give ((-1 % 8) + 8) % 8 = 7, the last page.
     */
    fun getPageWithOffset(offset : Int) : Array<ItemStack> {
        val size = pageList.size
        // Wraps around in both directions
        val index = (((pageIndex + offset) % size) + size) % size
        return pageList[index]
    }

    /**
     * Moves the raw index modulo totalPages and returns it through currentPageIndex; from page 6
     * of 8, an increment of 3 gives 9 % 8 = 1.
     */
    fun flipPages(increment : Int) : Int {
        val size = totalPages()
        pageIndex = (((pageIndex + increment) % size) + size) % size
        return currentPageIndex
    }

    /**
     * Sums the current level of every entry in Skills, divides by PAGE_LEVEL using integer
     * division, then adds PAGE_START; a sum of 230 gives 230 / 50 + 4 = 8 pages.
     */
    val totalPages : Int
        get() {
            val data = parent.skills
            return (Skills.sumOf { data.getSkill(it).currentLevel } / PAGE_LEVEL) + PAGE_START
        }

    private fun totalPages() : Int = totalPages

    private fun getPage(page : Int) : Array<ItemStack> {
        return pageList[page]
    }

    /**
     * This is the bound for the flat indexes used by m_8020_ and m_6836_; 8 pages give 8 * 54 =
     * 432.
     */
    override fun m_6643_(): Int {
        return (totalPages * PAGE_SIZE)
    }

    /**
     * Scans every page in pageList, including any beyond the current totalPages, and stops at the
     * first stack whose m_41619_ is false.
     */
    override fun m_7983_(): Boolean {
        pageList.forEach { page ->
            page.forEach { stack ->
                if (!stack.m_41619_()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Flat index 60 lands on page 60 / 54 = 1 at position 60 % 54 = 6; indexes at or past m_6643_
     * give ItemStack.f_41583_.
     */
    override fun m_8020_(i: Int): ItemStack {
        if (i >= m_6643_()) {
            return ItemStack.f_41583_
        } else {
            val index = i % PAGE_SIZE
            val page = i / PAGE_SIZE
            return getPage(page)[index]
        }
    }

    /**
     * The strategy is not called when the action collects nothing; otherwise it receives a mutable
     * copy of the collected items and this bank.
     */
    fun depositItems(player: Player, action: BankingAction) {
        val items = action.collectItems(player)
        if (items.isEmpty()) {
            return
        } else {
            currentStrategy.bankItems(items.toMutableList(), this)
        }
    }

    override fun m_7407_(i: Int, amount: Int): ItemStack {
        // The stored stack is wrapped so the removal shrinks it; the Count-stripped copy is what
        // is handed out.
        val stored = m_8020_(i)
        val virtualStack = stored.getWrapped()
        val itemStack = stored.getWithoutCountTag().m_41777_()
        // The removal is capped by the stored count, the copy's m_41741_ and the request; with 500
        // stored, m_41741_ of 64 and an amount of 100, 64 are handed out and 436 remain.
        val removed = min(min(virtualStack.count, itemStack.m_41741_()), amount)
        itemStack.m_41764_(removed)
        virtualStack.count -= removed
        return itemStack
    }

    override fun m_6836_(i: Int, itemStack: ItemStack) {
        // Uses the same page and position split as m_8020_; indexes at or past m_6643_ are
        // ignored.
        if (i < m_6643_()) {
            val index = i % PAGE_SIZE
            val page = i / PAGE_SIZE
            getPage(page)[index] = itemStack.getWrapped().toVirtualStack().stack
        }
    }

    override fun m_6893_(): Int {
        return 64
    }

    /**
     * m_7013_ and m_6542_ return true for every input.
     */
    override fun m_7013_(i: Int, itemStack: ItemStack): Boolean {
        return true
    }

    override fun m_6596_() {}

    /**
     * Reading pageList first grows it to totalPages, so every page up to that count is refilled
     * with ItemStack.f_41583_.
     */
    override fun m_6211_() {
        pageList.forEach { it.fill(ItemStack.f_41583_) }
    }

    override fun m_6542_(player: Player): Boolean {
        return true
    }

    override fun m_8016_(i: Int): ItemStack {
        return removeStackFromSlot(i)
    }

    /**
     * Stores the raw pageIndex, not the clamped currentPageIndex, followed by the strategy and
     * mode keys, before passing the tag to write.
     */
    fun writeToNBT(tag : CompoundTag) {
        tag.m_128405_(KEY_PAGE, pageIndex)
        tag.m_128359_(KEY_STRATEGY, currentStrategy.key)
        tag.m_128359_(KEY_MODE, currentMode.key)
        write(tag)
    }

    /**
     * If a key is missing from the tag, or its lookup yields null, the strategy falls back to
     * DepositStrategy and the mode to ItemMode; an out-of-range page resets to 0 on the next
     * currentPageIndex access.
     */
    fun readFromNBT(tag : CompoundTag) {
        pageIndex = tag.m_128451_(KEY_PAGE)
        currentStrategy = tag.useString(KEY_STRATEGY) { Banking.strategies[it] } ?: DepositStrategy
        currentMode = tag.useString(KEY_MODE) { Banking.modes[it] } ?: ItemMode
        read(tag)
    }

    /**
     * Runs block on the stored string only when m_128441_ reports the key; otherwise it returns
     * null without calling block.
     */
    private fun <R> CompoundTag.useString(key : String, block: (String) -> R) : R? {
        if (m_128441_(key)) {
            return block(m_128461_(key))
        }
        return null
    }

    companion object {
        const val PAGE_WIDTH = 9
        const val PAGE_HEIGHT = 6
        const val PAGE_SIZE = PAGE_WIDTH * PAGE_HEIGHT
        private const val KEY_PAGE = "CurrentPage"
        private const val KEY_STRATEGY = "CurrentStrategy"
        private const val KEY_MODE = "CurrentMode"
        /**
         * These are the summed skill levels needed per extra page and the number of pages held
         * before any levels count; both are used only by totalPages.
         */
        private const val PAGE_LEVEL = 50
        private const val PAGE_START = 4
    }
}
