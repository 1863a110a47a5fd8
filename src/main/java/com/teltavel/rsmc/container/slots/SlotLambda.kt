package com.teltavel.rsmc.container.slots

import net.minecraft.world.Container
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

/**
 * A slot that calls onChange whenever its content changes and accepts only stacks isValid allows.
 */
open class SlotLambda(
    container: Container, index: Int, x: Int, y: Int,
    private val onChange: () -> Unit = {},
    private val isValid: (ItemStack) -> Boolean = { true }
) : Slot(container, index, x, y) {

    override fun m_5857_(stack: ItemStack) = isValid(stack)

    override fun m_6654_() {
        super.m_6654_()
        onChange()
    }
}
