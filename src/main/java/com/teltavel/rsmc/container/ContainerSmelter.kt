/*
 * Runs a smelter menu where each player has a separate inventory in the block entity, looked up by
 * UUID. The three input slots call updateRecipe for this player when they change. Slot 3 is the
 * output, followed by the player's slots. The menu stays open while the block is still a smelter
 * within 8 blocks, and shift-click moves stacks between the smelter and player slots.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntitySmelter
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.getDouble

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

class ContainerSmelter(windowId: Int, private val invPlayer: Inventory, private val handler: TileEntitySmelter) :
    AbstractContainerMenu(ContainerLibrary.smelter, windowId) {

    init {
        // smelting input slots
        val uuid = invPlayer.f_35978_.m_142081_()
        val inventory = handler.getInventory(uuid)

        // Each input change reruns the recipe check for the player who opened the menu.
        val changeHandler = { handler.updateRecipe(invPlayer.f_35978_) }

        m_38897_(SlotLambda(inventory, 0, 16, 17, changeHandler))
        m_38897_(SlotLambda(inventory, 1, 52, 17, changeHandler))
        m_38897_(SlotLambda(inventory, 2, 34, 53, changeHandler))
        // output
        m_38897_(SlotVisual(inventory, 3, 126, 35))

        addPlayerSlots(invPlayer, 8, 84) { m_38897_(it) }
    }

    /**
     * Distance is squared to the block's center, so 64 means 8 blocks.
     */
    override fun m_6875_(player: Player): Boolean = player.f_19853_.m_8055_(handler.m_58899_()).m_60734_() ==
        ItemLibrary.block_smelter.get() && player.m_20238_(handler.m_58899_().getDouble().m_82520_(0.5, 0.5, 0.5)) <= 64


    /**
     * Progress comes from this player's own smelting state.
     */
    fun getProgressFloat() = handler.getProgressFloat(invPlayer.f_35978_.m_142081_())

    override fun m_7648_(playerEntity: Player, index: Int): ItemStack {
        val slot = m_38853_(index) ?: return ItemStack.f_41583_

        val slotStack = slot.m_7993_()
        if (slotStack.m_41619_()) {
            return ItemStack.f_41583_
        }

        val clickedStack = slotStack.m_41777_()
        // Indices 0-3 are the smelter's slots and go to the player slots from 4 on; player stacks
        // go to range 0 until 3, so only inputs and never the output.
        if (index < 4) {
            // transfer into normal slots
            if (!m_38903_(slotStack, 4, f_38839_.size, false)) return ItemStack.f_41583_
        } else {
            // transfer out of normal slots
            if (!m_38903_(slotStack, 0, 3, false)) return ItemStack.f_41583_
        }

        // An emptied source slot is cleared outright; otherwise it is marked changed so the
        // partial move is saved.
        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_)
        } else {
            slot.m_6654_()
        }
        // Returns the stack as it was before the move; the empty stack means nothing moved.
        return clickedStack
    }
}
