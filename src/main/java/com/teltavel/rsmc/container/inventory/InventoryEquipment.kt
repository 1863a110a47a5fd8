/*
 * Holds five equipment stacks in a fixed array and exposes them both as Container slots and as
 * named properties. Each property delegates to m_8020_ and m_6836_ with its RSMCEquipmentSlot
 * index. As a result, reads outside the array give ItemStack.f_41583_ and writes outside it are
 * ignored. Iteration walks the same array in slot order.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.RSMCEquipmentSlot

import kotlin.reflect.KProperty

import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class InventoryEquipment(val parent : RSMCData) : Container, Iterable<ItemStack> {
    /**
     * The array is fixed at EQUIPMENT_SLOTS entries; every slot starts as ItemStack.f_41583_, and
     * m_6211_ resets all of them to it.
     */
    private val equipmentStacks = Array(EQUIPMENT_SLOTS) { ItemStack.f_41583_ }

    var cape by SlotDelegate(RSMCEquipmentSlot.CAPE)
    var gloves by SlotDelegate(RSMCEquipmentSlot.GLOVES)
    var neck by SlotDelegate(RSMCEquipmentSlot.NECK)
    var hand by SlotDelegate(RSMCEquipmentSlot.HAND)
    var ammo by SlotDelegate(RSMCEquipmentSlot.AMMO)

    override fun m_6643_() = equipmentStacks.size

    override fun m_7983_(): Boolean {
        equipmentStacks.forEach { stack ->
            if (!stack.m_41619_()) {
                return false
            }
        }
        return true
    }

    override fun m_8020_(i: Int): ItemStack {
        return equipmentStacks.getOrNull(i) ?: ItemStack.f_41583_
    }

    /**
     * If the request covers the whole count, the held stack itself is returned and the slot is
     * emptied. Otherwise the m_41620_ result is returned, and the slot is emptied only if the
     * remaining stack then reports a count of 0. With 10 held, an amount of 10 empties the slot
     * and an amount of 3 takes the second branch.
     */
    override fun m_7407_(slot: Int, amount: Int): ItemStack {
        val stack = m_8020_(slot)
        return when {
            stack.m_41613_() <= amount -> {
                m_6836_(slot, ItemStack.f_41583_)
                stack
            }
            else -> {
                val split = stack.m_41620_(amount)
                if (stack.m_41613_() == 0) {
                    m_6836_(slot, ItemStack.f_41583_)
                }
                split
            }
        }
    }

    override fun m_8016_(i: Int): ItemStack {
        return removeStackFromSlot(i)
    }

    /**
     * Indexes outside the array are dropped without error, and the given stack is stored as is.
     */
    override fun m_6836_(i: Int, itemStack: ItemStack) {
        if (i in equipmentStacks.indices) {
            equipmentStacks[i] = itemStack
        }
    }

    override fun m_6893_(): Int {
        return 64
    }

    /**
     * Any stack is accepted in any slot, and m_6542_ likewise allows every player.
     */
    override fun m_7013_(i: Int, itemStack: ItemStack): Boolean {
        return true
    }

    override fun m_6596_() {}

    override fun m_6211_() {
        equipmentStacks.fill(ItemStack.f_41583_)
    }

    override fun m_6542_(player: Player): Boolean {
        return true
    }

    // Maps a property onto a fixed equipment slot of this container
    private inner class SlotDelegate(private val slot : RSMCEquipmentSlot) {
        /**
         * Going through m_8020_ and m_6836_ keeps the index range check in one place for both the
         * properties and the Container calls.
         */
        operator fun getValue(any: Any?, prop: KProperty<*>): ItemStack {
            return m_8020_(slot.index)
        }

        operator fun setValue(any: Any?, prop: KProperty<*>, value: ItemStack) {
            m_6836_(slot.index, value)
        }
    }

    /**
     * Yields the live array entries in slot order, including those equal to ItemStack.f_41583_.
     */
    override fun iterator(): Iterator<ItemStack> = equipmentStacks.iterator()

    companion object {
        private const val EQUIPMENT_SLOTS = 5
    }
}
