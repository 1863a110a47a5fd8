/*
 * Wraps an ItemStack whose reported count lives in the "Count" entry of its tag, not in the stack
 * itself, and sets maxSlotCount to Integer.MAX_VALUE. toRealStack copies the stack, passes count
 * to m_41764_ and removes the Count entry, clearing the tag with m_41751_(null) when nothing else
 * remains; toVirtualStack only copies.
 */
package com.teltavel.rsmc.container.itemstack

import net.minecraft.world.item.ItemStack

// Keeps a single item and stores the real amount in the "Count" tag
class VirtualStack(override val stack: ItemStack) : WrappedStack {

    override val maxSlotCount: Int = Integer.MAX_VALUE

    override var count: Int
        get() {
            // This check comes first, so a stack for which m_41619_ is true reports 0 whatever its
            // tag holds.
            return if (stack.m_41619_()) {
                0
            } else {
                stack.m_41783_()?.m_128451_("Count") ?: 0
            }
        }
        set(value) {
            if (value <= 0) {
                stack.m_41764_(0)
            }
            stack.m_41784_().m_128405_("Count", value)
        }

    override fun toRealStack(): WrappedStack {
        val copy = stack.m_41777_()
        copy.m_41764_(count)
        copy.m_41783_()?.m_128473_("Count")
        if (copy.m_41783_()?.m_128456_() == true) {
            copy.m_41751_(null)
        }
        return RealStack(copy)
    }

    override fun toVirtualStack(): WrappedStack {
        return VirtualStack(stack.m_41777_())
    }

}
