package com.teltavel.rsmc.item

import com.teltavel.rsmc.container.itemstack.RealStack
import com.teltavel.rsmc.container.itemstack.VirtualStack
import com.teltavel.rsmc.container.itemstack.WrappedStack
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * A banknote stands for any number of one item. Its tag holds that item under "Item" and the
 * number under "Count", the key of virtual stacks, so a note is wrapped as a virtual stack whose
 * count is the number held.
 */
class ItemBanknote(properties: Properties) : Item(properties) {
    companion object {
        private const val KEY_ITEM = "Item"
        private const val KEY_COUNT = "Count"

        /**
         * One of the held item, with its own tag; empty for a blank note.
         */
        val ItemStack.heldItem: ItemStack
            get() {
                val tag = m_41783_() ?: return ItemStack.f_41583_
                if (!tag.m_128441_(KEY_ITEM)) return ItemStack.f_41583_
                return ItemStack.m_41712_(tag.m_128469_(KEY_ITEM))
            }

        val ItemStack.heldCount: Int
            get() = m_41783_()?.m_128451_(KEY_COUNT) ?: 0

        fun isNoted(stack: ItemStack): Boolean =
            stack.m_41720_() is ItemBanknote && !stack.heldItem.m_41619_()

        /**
         * A note holding all of [stack]. Empty stacks and banknotes are given back as they are.
         */
        fun tryNote(stack: WrappedStack): WrappedStack {
            val item = stack.stack
            if (item.m_41619_() || item.m_41720_() is ItemBanknote) return stack

            val held = stack.toRealStack().stack
            held.m_41764_(1)
            val note = ItemStack(ItemLibrary.item_banknote.get())
            val tag = note.m_41784_()
            tag.m_128365_(KEY_ITEM, held.m_41739_(CompoundTag()))
            tag.m_128405_(KEY_COUNT, stack.count)
            return VirtualStack(note)
        }

        /**
         * The items a note holds, as a virtual stack of the note's count; a blank note gives an
         * empty stack. Other stacks are given back as they are.
         */
        fun tryUnnote(stack: WrappedStack): WrappedStack {
            if (stack.stack.m_41720_() !is ItemBanknote) return stack

            val held = stack.stack.heldItem
            if (held.m_41619_()) return RealStack(ItemStack.f_41583_)

            val count = stack.count
            return RealStack(held).toVirtualStack().also { it.count = count }
        }
    }
}
