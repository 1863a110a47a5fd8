/*
 * A Slot used as a button: it returns ItemStack.f_41583_ on read and removal, ignores writes,
 * answers false to m_5857_ and m_6657_, and runs the supplied callback.
 */
package com.teltavel.rsmc.container.slots

import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

open class SlotButton(
    inventory: Container, index: Int, x: Int, y: Int, private val onClick: (Slot) -> Unit
) : Slot(
    inventory, index, x, y
) {

    override fun m_8010_(player: Player) = true

    override fun m_5857_(stack: ItemStack) = false

    override fun m_7993_(): ItemStack = ItemStack.f_41583_

    override fun m_6201_(amount: Int): ItemStack = ItemStack.f_41583_

    override fun m_5852_(stack: ItemStack) {}

    override fun m_6657_() = false

    /**
     * The callback receives this slot, so one handler can tell several buttons apart.
     */
    fun onClick() {
        onClick(this)
    }
}
