/*
 * Runs a smithing anvil menu where each player works in their own anvil inventory, looked up by
 * game-profile id. A 3×3 grid of input slots calls updateRecipe for this player whenever one
 * changes. Slot 9 is the output, followed by the player's slots. The menu stays open while the
 * block is still a smithing anvil within 8 blocks, and shift-click moves stacks between the grid
 * and player slots.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.TileEntityAnvil
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.getDouble

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

class ContainerSmithingAnvil(windowId: Int, private val invPlayer: Inventory, private val handler: TileEntityAnvil) :
    AbstractContainerMenu(ContainerLibrary.anvil, windowId) {

    init {
        val id = invPlayer.f_35978_.m_36316_().id
        val inventory = handler.getInventory(id)

        val changeHandler = { handler.updateRecipe(invPlayer.f_35978_) }

        // Row i and column j map to inventory index j + i*3, filling 0-8 row by row at 18-pixel
        // steps.
        for (i in 0..2) {
            for (j in 0..2) {
                m_38897_(SlotLambda(inventory, j + i * 3, 34 + j * 18, 17 + i * 18, changeHandler))
            }
        }
        // output
        m_38897_(SlotVisual(inventory, 9, 126, 35))

        addPlayerSlots(invPlayer, 8, 84) { m_38897_(it) }
    }

    /**
     * Progress comes from this player's own state, by the same id as the inventory.
     */
    fun getProgressFloat() = handler.getProgressFloat(invPlayer.f_35978_.m_36316_().id)

    /**
     * Squared distance to the block's center, so 64 means 8 blocks.
     */
    override fun m_6875_(player: Player): Boolean = player.f_19853_.m_8055_(handler.m_58899_()).m_60734_() ==
        ItemLibrary.block_smithing_anvil.get() && player.m_20238_(handler.m_58899_().getDouble().m_82520_(0.5, 0.5, 0.5)) <= 64

    override fun m_7648_(playerEntity: Player, index: Int): ItemStack {
        val slot = m_38853_(index) ?: return ItemStack.f_41583_

        val slotStack = slot.m_7993_()
        if (slotStack.m_41619_()) {
            return ItemStack.f_41583_
        }

        val clickedStack = slotStack.m_41777_()
        // Indices 0-9 are the anvil's slots and go to the player slots from 10 on; player stacks
        // go to range 0 until 9, the grid only, never the output.
        if (index < 10) {
            // transfer into normal slots
            if (!m_38903_(slotStack, 10, f_38839_.size, false)) return ItemStack.f_41583_
        } else {
            // transfer out of normal slots
            if (!m_38903_(slotStack, 0, 9, false)) return ItemStack.f_41583_
        }

        // An emptied source slot is cleared; otherwise it is marked changed so the partial move is
        // kept.
        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_)
        } else {
            slot.m_6654_()
        }
        return clickedStack
    }
}
