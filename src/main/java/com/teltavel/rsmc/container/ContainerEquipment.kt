package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.CapeProvider
import com.teltavel.rsmc.item.equipment.EquippableItem
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

/**
 * The rsmc equipment slots (0-4, in RSMCEquipmentSlot index order) above the player's inventory.
 * A slot takes only items worn in it; the ammo slot takes anything.
 */
class ContainerEquipment(windowId: Int, playerInventory: Inventory) :
    AbstractContainerMenu(ContainerLibrary.equipment, windowId) {

    private val slotCount = RSMCEquipmentSlot.values().count { it.parent == null }

    init {
        val equipment = playerInventory.f_35978_.getRsmc().equipment.inventory
        RSMCEquipmentSlot.values().filter { it.parent == null }.forEach { slot ->
            m_38897_(SlotLambda(equipment, slot.index, 44 + slot.index * 18, 20, isValid = { fits(it, slot) }))
        }
        addPlayerSlots(playerInventory, 8, 51) { m_38897_(it) }
    }

    private fun fits(stack: ItemStack, slot: RSMCEquipmentSlot): Boolean {
        val item = stack.m_41720_()
        return slot == RSMCEquipmentSlot.AMMO || (item as? EquippableItem)?.equipmentSlot == slot ||
            (slot == RSMCEquipmentSlot.CAPE && item is CapeProvider)
    }

    override fun m_6875_(player: Player) = true

    override fun m_7648_(player: Player, index: Int): ItemStack {
        val slot = m_38853_(index)
        val slotStack = slot.m_7993_()
        if (slotStack.m_41619_()) return ItemStack.f_41583_
        val clickedStack = slotStack.m_41777_()
        val moved = if (index < slotCount) m_38903_(slotStack, slotCount, f_38839_.size, false) else m_38903_(slotStack, 0, slotCount, false)
        if (!moved) return ItemStack.f_41583_
        if (slotStack.m_41619_()) slot.m_5852_(ItemStack.f_41583_) else slot.m_6654_()
        return clickedStack
    }
}
