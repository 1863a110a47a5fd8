package com.teltavel.rsmc.container

import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.ItemStack

/**
 * A menu whose own [ownSlots] slots come before the player's. A shift-click moves a stack from its
 * own slots to the player's, and from the player's into its first [inputSlots]; its other slots
 * only show stacks and are never shift-clicked.
 */
abstract class ContainerWithInventory(type: MenuType<*>, windowId: Int, private val ownSlots: Int, private val inputSlots: Int = ownSlots) :
    AbstractContainerMenu(type, windowId) {

    override fun m_7648_(player: Player, index: Int): ItemStack {
        val slot = m_38853_(index)
        val slotStack = slot.m_7993_()
        if (slotStack.m_41619_() || index in inputSlots until ownSlots) return ItemStack.f_41583_
        val clickedStack = slotStack.m_41777_()
        val moved = if (index < ownSlots) m_38903_(slotStack, ownSlots, f_38839_.size, false) else m_38903_(slotStack, 0, inputSlots, false)
        if (!moved) return ItemStack.f_41583_
        if (slotStack.m_41619_()) slot.m_5852_(ItemStack.f_41583_) else slot.m_6654_()
        return clickedStack
    }
}
