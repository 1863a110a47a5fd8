package com.teltavel.rsmc.container.itemstack

import net.minecraft.world.item.ItemStack

/**
 * Wraps a stack whose own count is its amount, so the limit comes from the item.
 */
class RealStack(override val stack: ItemStack) : WrappedStack {

    override var count: Int
        get() = stack.m_41613_()
        set(value) = stack.m_41764_(value)

    override val maxSlotCount: Int
        get() = stack.m_41741_()

    override fun toRealStack(): WrappedStack {
        return RealStack(stack.m_41777_())
    }

    /**
     * Example: 64 items become one item carrying Count=64.
     */
    override fun toVirtualStack(): WrappedStack {
        val copy = stack.m_41777_()
        // The copy of an empty stack is the shared empty stack, which must stay untouched.
        if (copy.m_41619_()) return VirtualStack(copy)
        copy.m_41764_(1)
        copy.m_41784_().m_128405_("Count", stack.m_41613_())
        return VirtualStack(copy)
    }
}
