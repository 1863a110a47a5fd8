/*
 * Shows only the rsmc equipment slots that have no vanilla parent, backed directly by the player's
 * rsmc equipment inventory, with fits deciding what each slot accepts.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.CapeProvider
import com.teltavel.rsmc.item.equipment.EquippableItem
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * The rsmc equipment slots (0-4, in RSMCEquipmentSlot index order) above the player's inventory.
 * A slot takes only items worn in it; the ammo slot takes anything.
 */
class ContainerEquipment(windowId: Int, playerInventory: Inventory) :
    ContainerWithInventory(ContainerLibrary.equipment, windowId, RSMCEquipmentSlot.values().count { it.parent == null }) {

    init {
        val equipment = playerInventory.f_35978_.getRsmc().equipment.inventory
        // The same filter gives the count passed to the superclass; x grows 18 per index, so index
        // 2 sits at 80.
        RSMCEquipmentSlot.values().filter { it.parent == null }.forEach { slot ->
            m_38897_(SlotLambda(equipment, slot.index, 44 + slot.index * 18, 20, isValid = { fits(it, slot) }))
        }
        addPlayerSlots(playerInventory, 8, 51) { m_38897_(it) }
    }

    private fun fits(stack: ItemStack, slot: RSMCEquipmentSlot): Boolean {
        val item = stack.m_41720_()
        // Ammo takes any stack; otherwise the item must be an EquippableItem for this slot, or a
        // CapeProvider when the slot is the cape slot.
        return slot == RSMCEquipmentSlot.AMMO || (item as? EquippableItem)?.equipmentSlot == slot ||
            (slot == RSMCEquipmentSlot.CAPE && item is CapeProvider)
    }

    override fun m_6875_(player: Player) = true
}
