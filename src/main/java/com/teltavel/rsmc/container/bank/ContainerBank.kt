/*
 * Builds a menu of 54 bank slots, the player's slots and two page buttons, and replaces the
 * superclass click handling so stacks move between the bank and the player as wrapped stacks.
 * m_150399_ routes each click: handleOutsideScreen first, then button slots, then, for PICKUP and
 * QUICK_CRAFT with drag 0 or 1, checkEmptySlot, checkEmptyHand and checkMerge in that order, each
 * returning true once it has handled the click. Bank slots hold virtual stacks whose counts may
 * pass a normal stack limit. bankInventory.currentMode chooses items or notes when m_7648_ moves a
 * stack out, and it does the withdrawing on clicks. ItemBanknote.tryNote and tryUnnote convert
 * stacks at each crossing.
 */
package com.teltavel.rsmc.container.bank

import com.teltavel.rsmc.container.ContainerLibrary
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.inventory.InventoryBank
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.container.itemstack.RealStack
import com.teltavel.rsmc.container.itemstack.WrappedStack
import com.teltavel.rsmc.container.slots.SlotBank
import com.teltavel.rsmc.container.slots.SlotButton
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.library.item.ItemLibrary

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

import kotlin.math.min

/**
 * Bank slots take indices 0-53, and those ranges are hard-coded in m_7648_, so changing the grid
 * means changing them too.
 */
class ContainerBank(windowId: Int, private val playerInventory: Inventory, val bankInventory: InventoryBank) : AbstractContainerMenu(ContainerLibrary.bank, windowId) {
    /**
     * Both buttons flip the bank by one page in either direction and then call m_38946_. They run
     * through onClick in m_150399_, not as normal slots.
     */
    private val pageNext = SlotButton(bankInventory, -2, 152, 130, {
        bankInventory.flipPages(1)
        m_38946_()
    })
    private val pagePrev = SlotButton(bankInventory, -3, 8, 130, {
        bankInventory.flipPages(-1)
        m_38946_()
    })
    
    init {
        initSlots()
    }
    
    private fun initSlots() {
        
        // The index i + j*9 fills the grid row by row at 18-pixel spacing. For example, i=1 and
        // j=1 give index 10 at x 26, y 36.
        for (j in 0 until 6) {
            for (i in 0 until 9) {
                m_38897_(SlotBank(bankInventory, i + (j * 9), 8 + (i * 18), 18 + (j * 18)))
            }
        }
        
        // Player slots start at index 54, which m_7648_ relies on for both directions of a move.
        addPlayerSlots(playerInventory, 8, 158, ::m_38897_)
        
        // The buttons are added last, so their indices follow every player slot.
        m_38897_(pagePrev)
        m_38897_(pageNext)
    }
    
    /**
     * Returns true for every player, with no check.
     */
    override fun m_6875_(player: Player): Boolean {
        return true
    }
    
    /**
     * Merges a wrapped stack into slots startIndex until endIndex in two passes. The first tops up
     * slots holding an equal stack, and the second puts what remains into the first slot whose
     * stack is m_41619_. Returns true once the stack is used up. Returns false, with stack.count
     * left at the remainder, when no slot could take it.
     */
    private fun mergeItemIntoVirtualSlot(stack: WrappedStack, startIndex: Int, endIndex: Int): Boolean {
        
        for (slotIndex in startIndex until endIndex) {
            val slot = this.m_38853_(slotIndex)
            val slotStack = slot.m_7993_()
            val stackInSlot = getWrapped(slotStack)
            if (stackInSlot.stack.m_41619_() || !WrappedStack.areWrappedStacksEqual(stackInSlot, stack))
                continue
            
            // Caps the merge so a slot count cannot pass Int.MAX_VALUE. A slot at Int.MAX_VALUE -
            // 5 takes 5 of 10, and the other 5 go on to later slots.
            val mergeCount = min(Int.MAX_VALUE - stackInSlot.count, stack.count)
            
            if (mergeCount != 0) {
                stack.count -= mergeCount
                stackInSlot.count += mergeCount
                slot.m_6654_()
                
                if (stack.stack.m_41619_()) {
                    return true
                }
            }
        }
        
        // The second pass places the whole remainder into a single empty slot, with no count cap.
        for (slotIndex in startIndex until endIndex) {
            val slot = this.m_38853_(slotIndex)
            val slotStack = slot.m_7993_()
            val stackInSlot = getWrapped(slotStack)
            if (stackInSlot.stack.m_41619_()) {
                slot.m_5852_(stack.stack)
                stack.count = 0
                return true
            }
        }
        
        return false
    }
    
    /**
     * Slots 0-53 move a stack out of the bank and other slots move one into it. Both paths then
     * share the bookkeeping at the end.
     */
    override fun m_7648_(player: Player, slotIndex: Int): ItemStack {
        val slot = m_38853_(slotIndex)
        
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_
        }
        
        if (slotIndex in 0..53) {
            val stack = slot.m_7993_()
            val stackInSlot = getWrapped(stack)
            // ItemMode hands out a real stack, and any other mode tries to turn the bank stack
            // into a note.
            val stackToAdd = if (bankInventory.currentMode == ItemMode) {
                stackInSlot.toRealStack()
            } else {
                ItemBanknote.tryNote(stackInSlot)
            }
            
            // Offers at most one slot's worth. With 1000 in the bank and a maxSlotCount of 64, 64
            // are offered.
            val itemsToMove = min(stackInSlot.count, stackToAdd.maxSlotCount)
            stackToAdd.count = itemsToMove
            val couldMergedSuccessfully = m_38903_(stackToAdd.stack, 54, 90, false)
            // If the merge lowers stackToAdd.count to what was left over, this value is zero or
            // negative. For example, 64 offered with 40 left gives -24, which takes the 24 moved
            // out of the bank count.
            val numberItemsMoved = stackToAdd.count - itemsToMove
            stackInSlot.count += numberItemsMoved
            
            if (stackInSlot.stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_)
            }
            
            // On failure nothing more happens. On success control falls through, so the slot is
            // read again and checked below.
            if (!couldMergedSuccessfully) {
                return ItemStack.f_41583_
            }
        }
        
        val stackInSlot = slot.m_7993_()
        // The copy keeps the count from before the move, so the end can tell whether anything
        // moved and return it.
        val stackInSlotBeforeMerge = stackInSlot.m_41777_()
        if (slotIndex >= 54) {
            // Items enter the bank unnoted, and only bank slots 0-53 are tried.
            val stack = ItemBanknote.tryUnnote(getWrapped(stackInSlot))
            val couldMerge = mergeItemIntoVirtualSlot(stack, 0, 54)
            // When the bank cannot take everything, what is left goes back into the player slot as
            // a note, possibly after part of it was merged.
            if (!couldMerge) {
                val note = ItemBanknote.tryNote(stack)
                slot.m_5852_(note.stack)
                return ItemStack.f_41583_
            }
            if (stack.stack.m_41619_()) {
                stackInSlot.m_41764_(0)
            }
            
        }
        
        // A count of zero clears the slot; any other count only marks the slot as changed.
        if (stackInSlot.m_41613_() == 0) {
            slot.m_5852_(ItemStack.f_41583_)
        }
        else {
            slot.m_6654_()
        }
        
        // An unchanged count means nothing moved, so an empty stack is returned.
        if (stackInSlot.m_41613_() == stackInSlotBeforeMerge.m_41613_()) {
            return ItemStack.f_41583_
        }
        
        slot.m_142406_(player, stackInSlot)
        
        return stackInSlotBeforeMerge
    }
    
    /**
     * Only a held stack that is not a RealStack gets custom handling. It is noted and given to the
     * player, and the held stack is then cleared. A RealStack takes the superclass path.
     */
    override fun m_6877_(player: Player) {
        val stackInHand = m_142621_()
        if (stackInHand.m_41619_())
            return
        val wrapped = getWrapped(stackInHand)
        if (wrapped is RealStack) {
            super.m_6877_(player)
            return
        } else {
            val note = ItemBanknote.tryNote(wrapped)
            
            // What does not fit in the inventory is dropped.
            if (!player.m_150109_().m_36054_(note.stack)) {
                player.m_36176_(note.stack, false)
            }
            
            m_142503_(ItemStack.f_41583_)
        }
    }
    
    override fun m_150399_(slotId: Int, drag: Int, clickType: ClickType, player: Player) {
        if (handleOutsideScreen(slotId, clickType, drag, player))
            return
        
        // SWAP clicks are ignored entirely.
        if (clickType == ClickType.SWAP) {
            return
        }
        else if (slotId == -999) {
            super.m_150399_(slotId, drag, clickType, player)
            return
        }
        else if (slotId in 0 until f_38839_.size) {
            val slot = m_38853_(slotId)
            
            if (slot is SlotButton) {
                slot.onClick()
                return
            }
            
            // Only PICKUP and QUICK_CRAFT get custom handling; every other click type goes to the
            // superclass.
            if (clickType != ClickType.PICKUP && clickType != ClickType.QUICK_CRAFT) {
                super.m_150399_(slotId, drag, clickType, player)
                return
            } else {
                // Drag values 4 to 6 are dropped, and any other value besides 0 and 1 goes to the
                // superclass, so from here on drag is 0 or 1.
                if (drag in 4..6) {
                    return
                }
                
                if (drag != 0 && drag != 1) {
                    super.m_150399_(slotId, drag, clickType, player)
                    return
                }
                
                // QUICK_CRAFT counts as drag 0, which moves the full held count rather than one
                // item.
                val dragType = if (clickType == ClickType.QUICK_CRAFT) 0 else drag
                var ret = ItemStack.f_41583_
                val inv = player.m_150109_()
                
                val stack = slot.m_7993_()
                val stackInSlot = getWrapped(stack)
                val heldStack = m_142621_()
                val stackInHand = getWrapped(heldStack)
                
                if (!stackInSlot.stack.m_41619_()) {
                    ret = stackInSlot.stack.m_41777_()
                }
                
                // The order matters. checkEmptySlot consumes every click on an empty slot, and an
                // empty hand is either taken by checkEmptyHand or stopped by the m_8010_ check, so
                // checkMerge only sees two non-empty stacks.
                if (checkEmptySlot(stackInSlot, stackInHand, slot, dragType)) {
                    return
                }
                
                if (checkEmptyHand(stackInSlot, stackInHand, slot, player, inv)) {
                    return
                }
                
                /**
                 * Here we handle the case where the player held item and clicked item are non empty.
                 */
                if (!slot.m_8010_(player)) {
                    slot.m_6654_()
                    return
                }
                
                if (checkMerge(stackInSlot, stackInHand, slot, dragType, inv)) {
                    return
                } else if (stackInHand.stack.m_41741_() > 1 && WrappedStack.areWrappedStacksEqual(stackInSlot, stackInHand)) {
                    val roomInHand = stackInHand.stack.m_41741_() - stackInHand.count;
                    val amountToPickUp = min(stackInSlot.count, roomInHand)
                    if (amountToPickUp > 0) {
                        stackInHand.count += amountToPickUp
                        ret = slot.m_6201_(amountToPickUp)
                        slot.m_142406_(player, m_142621_())
                    }
                    slot.m_6654_()
                    
                    return
                }
                
                slot.m_6654_()
                return
            }
        }
    }
    
    /**
     * Returns false only when the slot's m_5857_ rejects the held stack; every other case is
     * handled here and returns true.
     */
    private fun checkMerge(
        stackInSlot: WrappedStack,
        stackInHand: WrappedStack,
        slot: Slot,
        dragType: Int,
        inv: Inventory
    ): Boolean {
        if (!slot.m_5857_(stackInHand.stack)) {
            return false
        }

        // Make the items unnoted before comparing them
        val unnotedSlot = ItemBanknote.tryUnnote(stackInSlot)
        val unnotedHand = ItemBanknote.tryUnnote(stackInHand)

        // Two notes, or items that differ once unnoted, are swapped rather than merged.
        if ((stackInSlot.stack.m_41720_() == ItemLibrary.item_banknote.get() &&
            stackInHand.stack.m_41720_() == ItemLibrary.item_banknote.get()) ||
            !WrappedStack.areWrappedStacksEqual(unnotedSlot, unnotedHand)
        ) {
            if (slot is SlotBank) {
                // The bank slot's content leaves through the current mode's withdrawItem, and the
                // held stack goes in unnoted as a virtual stack.
                val withdrawn = bankInventory.currentMode.withdrawItem(
                    stackInSlot,
                    inv
                ).stack
                slot.m_5852_(unnotedHand.toVirtualStack().stack)
                m_142503_(withdrawn)
            }
            else {
                //The slot is the player inventory.
                val countInHand = stackInHand.count
                // A player slot is swapped only when the held count fits m_41741_. Otherwise
                // nothing changes, but the click is still consumed.
                if (countInHand <= stackInHand.stack.m_41741_()) {
                    val stackToPlace = stackInHand.toRealStack()
                    stackToPlace.count = countInHand
                    slot.m_5852_(stackToPlace.stack)
                    m_142503_(stackInSlot.stack)
                }
            }
            
            slot.m_6654_()
            return true
        } else {
            val maxAllowed = (if (slot is SlotBank) {
                Int.MAX_VALUE
            } else {
                //Noted items would still use this branch and assume they can only
                // merge into a slot with max stack size of 1, even if the bank could
                // contain more.
                stackInSlot.stack.m_41741_()
            }) - stackInSlot.count
            
            // dragType 0 offers the whole held count, and 1 offers a single item.
            val attempted = if (dragType == 0) {
                stackInHand.count
            } else {
                1
            }
            
            // For example, a player slot with a limit of 64 holding 50 takes 14 of a held 20,
            // leaving 6 in hand.
            val amountToMerge = min(attempted, maxAllowed)
            stackInHand.count -= amountToMerge
            if (stackInHand.stack.m_41619_()) {
                m_142503_(ItemStack.f_41583_)
            }
            stackInSlot.count += amountToMerge
            slot.m_6654_()
            return true
        }
    }
    
    /**
     * Handles an empty hand by taking the whole slot. Bank slots give it up through
     * currentMode.withdrawItem, and player slots hand over their stack as it is. Returns false
     * when the hand is not empty or m_8010_ refuses, which leaves the decision to m_150399_.
     */
    private fun checkEmptyHand(
        stackInSlot: WrappedStack,
        stackInHand: WrappedStack,
        slot: Slot,
        player: Player,
        inv: Inventory
    ): Boolean {
        if (stackInHand.stack.m_41619_()) {
            if (!slot.m_8010_(player)) {
                return false
            }
            
            m_142503_(if (slot is SlotBank) {
                bankInventory.currentMode.withdrawItem(stackInSlot, inv).stack
            } else {
                stackInSlot.stack
            })

            slot.m_5852_(ItemStack.f_41583_)
            slot.m_142406_(player, stackInSlot.stack)
            slot.m_6654_()
            return true
        }
        
        return false
    }
    
    /**
     * Handles a click on an empty slot and returns true for it, even when nothing can be placed.
     * Returns false only for a slot that is not empty.
     */
    private fun checkEmptySlot(
        stackInSlot: WrappedStack,
        stackInHand: WrappedStack,
        slot: Slot,
        dragType: Int
    ): Boolean {
        if (stackInSlot.stack.m_41619_()) {
            if (!stackInHand.stack.m_41619_() && slot.m_5857_(stackInHand.stack)) {
                
                if (slot is SlotBank) {
                    // Always place the version of the item that isn't noted
                    val stackToPlace = ItemBanknote.tryUnnote(stackInHand).toVirtualStack()
                    slot.m_5852_(stackToPlace.stack)
                    m_142503_(ItemStack.f_41583_)
                    slot.m_6654_()
                    return true
                }
                else if (stackInHand.stack.m_41720_() == ItemLibrary.item_banknote.get()) {
                    slot.m_5852_(stackInHand.stack)
                    m_142503_(ItemStack.f_41583_)
                    slot.m_6654_()
                    return true
                }
                else {
                    val stackToPlace = stackInHand.toRealStack()
                    
                    val attempted = if (dragType == 0) {
                        stackInHand.count
                    } else {
                        1
                    }
                    // Other items are capped at m_41741_. With 200 held, a limit of 64 and drag 0,
                    // 64 are placed and 136 stay in hand.
                    stackToPlace.count = min(attempted, stackInHand.stack.m_41741_())
                    slot.m_5852_(stackToPlace.stack)
                    stackInHand.count -= stackToPlace.count
                    
                    if (stackInHand.stack.m_41619_()) {
                        m_142503_(ItemStack.f_41583_)
                    }
                    
                    slot.m_6654_()
                    return true
                }
            } else {
                slot.m_6654_()
                return true
            }
        }
        
        return false
    }
    
    /**
     * Handles only slotId -999 with PICKUP and returns true for it. Anything else returns false so
     * that m_150399_ goes on.
     */
    private fun handleOutsideScreen(
        slotId: Int,
        clickTypeIn: ClickType,
        dragType: Int,
        player: Player
    ): Boolean {
        if (slotId == -999 && clickTypeIn == ClickType.PICKUP) {
            if (dragType != 0 && dragType != 1) {
                super.m_150399_(slotId, dragType, clickTypeIn, player)
                return true
            }
            
            val stack = m_142621_()
            val stackInHand = getWrapped(stack)
            
            if (stackInHand.stack.m_41619_()) {
                super.m_150399_(slotId, dragType, clickTypeIn, player)
                return true
            }
            val countInHand = stackInHand.count
            
            // Drops at most one real stack per click. With 150 held, a limit of 64 and drag 0, 64
            // are dropped and 86 kept; drag 1 drops one.
            val attempt = if (dragType == 0) {
                min(countInHand, stackInHand.stack.m_41741_())
            } else {
                1
            }
            
            val stackToDrop = stackInHand.toRealStack()
            stackToDrop.count = attempt
            player.m_36176_(stackToDrop.stack, true)
            
            val newCount = countInHand - attempt
            stackInHand.count = newCount
            if (newCount == 0) {
                m_142503_(ItemStack.f_41583_)
            }
            
            return true
        }
        return false
    }
}
