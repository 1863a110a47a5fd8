package com.teltavel.rsmc.container.slots

import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

/**
 * Shows a stack, such as a recipe's result, that can neither be placed nor taken.
 */
class SlotVisual(container: Container, index: Int, x: Int, y: Int) : Slot(container, index, x, y) {

    override fun m_5857_(stack: ItemStack) = false

    override fun m_8010_(player: Player) = false
}
