/*
 * Implements InventoryManager for a player's main inventory plus offhand, and can also reach into
 * held containers that expose an item handler. Slots are visited in allSlots order: storage rows,
 * then the hotbar, then an extra index that the private helpers map to the offhand. When searchAll
 * is set, getInventory wraps a slot's container in a GenericInventoryManager. hasItem and getCount
 * check each slot's own stack or its container, while addItem and consumeItem go through every
 * container before the loose stacks. addItem first tries a registered pickup handler, plays a
 * sound if anything moved, and on the server drops any rest into the world.
 */
package com.teltavel.rsmc.util.inventory

import com.teltavel.rsmc.item.ItemInventoryProvider
import com.teltavel.rsmc.item.itemhandlers.ItemHandlers
import com.teltavel.rsmc.item.orNull
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper
import kotlin.math.min

class PlayerInventoryManager(private val player: Player, private val searchAll: Boolean = true) : InventoryManager {
    private val inv = PlayerMainInvWrapper(player.inventory)
    /**
     * Fixes the search order: with the wrapper's 36 slots, indices 9 to 35 land at positions 0 to
     * 26, hotbar indices 0 to 8 land at 27 to 35, and the last entry holds 36, which stands for
     * the offhand.
     */
    private val allSlots = IntArray(inv.slots + 1).also {
        for (i in 9 until inv.slots) {
            it[i-9] = i
        }
        for (i in 0 until 9) {
            it[i+27] = i
        }
        it[inv.slots] = inv.slots
    }
    /**
     * Ends before the offhand index, so the empty-slot check and the filling of empty slots never
     * use the offhand.
     */
    private val slotsExcludeOffhand = 0 until inv.slots

    override val hasEmptySlots: Boolean
        get() {
            for (slotNum in slotsExcludeOffhand) {
                val stack = getStackInSlot(slotNum)
                if (stack.isEmpty) return true
            }
            return false
        }

    /**
     * Yields a manager only when the stack's item is an ItemInventoryProvider that allows access
     * from this slot and the stack carries an item handler; if any step fails, the result is null.
     */
    private fun getInventory(stack: ItemStack, slot: Int): InventoryManager? {
        val item = stack.item as? ItemInventoryProvider ?: return null
        if (!item.isItemAccessible(player, stack, slot, inv)) return null
        val genericInv = stack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orNull() ?: return null
        return GenericInventoryManager(genericInv)
    }

    private fun getStackInSlot(slot: Int) =
        if (slot == inv.slots) player.offhandItem
        else inv.getStackInSlot(slot)

    private fun isItemValid(slot: Int, stack: ItemStack) =
        if (slot == inv.slots) true
        else inv.isItemValid(slot, stack)

    /**
     * The offhand index inserts nothing and reports no remainder.
     */
    private fun insertItem(slot: Int, stack: ItemStack): ItemStack {
        return if (slot == inv.slots) ItemStack.EMPTY
        else inv.insertItem(slot, stack, false)
    }

    private fun areItemStacksEqual(stack1: ItemStack, stack2: ItemStack) =
        stack1.item == stack2.item && stack1.tag == stack2.tag

    override fun hasItem(stack: ItemStack, amt: Int): Boolean {
        var amount = amt
        for (slotNum in allSlots) {
            val s = getStackInSlot(slotNum)
            if (areItemStacksEqual(stack, s)) {
                amount -= s.count
                if (amount <= 0) return true
            } else if (searchAll) {
                // A container's matching contents are subtracted from amount, so items split
                // across containers and loose slots count together.
                getInventory(s, slotNum)?.run {
                    amount -= getCount(stack)
                    if (amount <= 0) return true
                }
            }
        }
        return amount <= 0
    }

    /**
     * Will fire the pickup event if there is a provider of it.
     * Will add any leftover items to the inventory. If there is still
     * leftover items and the server is not a client it will drop those items in world.
     *
     * @param stack Stack to add.
     * @return If all items were added.
     */
    override fun addItem(stack: ItemStack): Boolean {
        val pickup = ItemHandlers.getPickup(stack.item)
        // A handler that returns true has taken the whole item, so nothing is inserted, sounded or
        // dropped.
        if (pickup?.process(stack, player, this) == true) return true

        // check if item was added before dropping
        val count = stack.count
        addItemToInventory(stack)
        val newCount = stack.count
        if (newCount != count) {
            // Pitch is the difference of two random floats, times 0.7, plus 1, then doubled, so it
            // falls between 0.6 and 3.4.
            player.level.playSound(
                null, player.x, player.y + 0.5, player.z, SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS,
                0.2f, (((player.level.random.nextFloat() - player.level.random.nextFloat()) * 0.7f) + 1.0f) * 2.0f
            )
        }
        if (stack.isEmpty) return true
        val world = player.level
        // Only the server spawns the leftover items as an entity; on either side, false reports
        // that not everything fit.
        if (!world.isClientSide) {
            val drop = ItemEntity(world, player.x, player.y + 0.5, player.z, stack).apply {
                setPickUpDelay(40)
                // Keeps only the vertical motion, with the 40-tick pickup delay set just above.
                deltaMovement = deltaMovement.multiply(0.0, 1.0, 0.0)
            }
            world.addFreshEntity(drop)
        }
        return false
    }

    /**
     * Add items stack to the main inventory.
     * @param stack Stack to insert.
     * @return If the inventory was able to hold all the items.
     */
    private fun addItemToInventory(stack: ItemStack): Boolean {
        if (stack.isEmpty) return true
        // Each accessible container gets the same stack in turn; a container's addItem shrinks the
        // stack by what fit, so the rest carries on to the next one.
        if (searchAll) {
            for (slotNum in allSlots) {
                val s = getStackInSlot(slotNum)
                val inv = getInventory(s, slotNum)
                if (inv != null) {
                    val result = inv.addItem(stack)
                    if (result) return true
                }
            }
        }
        for (slotNum in allSlots) {
            val s = getStackInSlot(slotNum)
            if (areItemStacksEqual(s, stack)) {
                if (!isItemValid(slotNum, stack)) continue
                val toMove = min(s.maxStackSize - s.count, stack.count)
                if (toMove == 0) continue
                s.count += toMove
                stack.count -= toMove
                if (stack.isEmpty) return true
            }
        }
        // Fresh slots are used only after every matching stack is full, and the offhand is never
        // filled when empty.
        for (slotNum in slotsExcludeOffhand) {
            val s = getStackInSlot(slotNum)
            if (s.isEmpty && isItemValid(slotNum, stack)) {
                val remainder = insertItem(slotNum, stack.copy())
                // The slot was empty, so its new count is exactly how many items were accepted.
                stack.count -= getStackInSlot(slotNum).count
                if (remainder.isEmpty) return true
            }
        }
        return false
    }

    override fun getCount(stack: ItemStack): Int {
        var count = 0
        for (slot in allSlots) {
            val s = getStackInSlot(slot)
            if (ItemStack.isSameItemSameTags(s, stack)) {
                count += s.count
            } else if (searchAll) {
                // check if inventory
                val inv = getInventory(s, slot)
                if (inv != null) {
                    count += inv.getCount(stack)
                }
            }
        }
        return count
    }

    override fun consumeItem(stack: ItemStack, amt: Int): Int {
        var amount = amt
        if (searchAll) {
            for (slot in allSlots) {
                val s = getStackInSlot(slot)
                val inv = getInventory(s, slot)
                if (inv != null) {
                    // Each container consumes from the shortfall the previous ones left; loose
                    // stacks are touched only for what the containers could not cover.
                    amount = inv.consumeItem(stack, amount)
                    if (amount <= 0) return 0
                }
            }
        }
        for (slot in allSlots) {
            val s = getStackInSlot(slot)
            if (areItemStacksEqual(s, stack)) {
                val taken = min(amount, s.count)
                s.count -= taken
                if (s.count == 0) {
                    insertItem(slot, ItemStack.EMPTY)
                }
                amount -= taken
                if (amount <= 0) return 0
            }
        }
        return amount
    }
}
