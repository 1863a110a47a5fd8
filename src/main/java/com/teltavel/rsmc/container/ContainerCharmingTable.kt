package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.CharmingTableData
import com.teltavel.rsmc.block.tileentity.TileEntityMultiInventoryTickable
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.magic.charm.Charms
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

/**
 * Slot 0 is the jewellery, 1 and 2 the runes and 3 the charmed result; the player's slots start at
 * 4. Button n selects the n-th charm of Charms. Each player has their own inputs at the table.
 */
class ContainerCharmingTable(
    windowId: Int,
    private val invPlayer: Inventory,
    private val handler: TileEntityMultiInventoryTickable<CharmingTableData>
) : AbstractContainerMenu(ContainerLibrary.charming_table, windowId) {

    private val data = handler.getInstanceData(invPlayer.f_35978_.m_142081_())

    init {
        val onChange = { data.updateRecipe(invPlayer.f_35978_, data.selectedCharm) }
        for ((slot, x) in listOf(15, 35, 53).withIndex()) {
            m_38897_(SlotLambda(data.inventory, slot, x, 47, onChange))
        }
        m_38897_(SlotVisual(data.inventory, 3, 134, 47))
        addPlayerSlots(invPlayer, 8, 84) { m_38897_(it) }
    }

    override fun m_6366_(player: Player, id: Int): Boolean {
        val charm = Charms.elementAtOrNull(id) ?: return false
        data.updateRecipe(player, charm)
        return true
    }

    override fun m_6875_(player: Player): Boolean =
        !handler.m_58901_() && player.m_20238_(Vec3.m_82512_(handler.m_58899_())) <= 64

    override fun m_7648_(player: Player, index: Int): ItemStack {
        val slot = m_38853_(index)
        val slotStack = slot.m_7993_()
        if (slotStack.m_41619_()) return ItemStack.f_41583_
        val clickedStack = slotStack.m_41777_()
        // The result slot 3 is never filled by a shift-click.
        val moved = if (index < 4) m_38903_(slotStack, 4, f_38839_.size, false) else m_38903_(slotStack, 0, 3, false)
        if (!moved) return ItemStack.f_41583_
        if (slotStack.m_41619_()) slot.m_5852_(ItemStack.f_41583_) else slot.m_6654_()
        return clickedStack
    }
}
