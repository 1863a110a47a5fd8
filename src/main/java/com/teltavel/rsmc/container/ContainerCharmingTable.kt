package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.CharmingTableData
import com.teltavel.rsmc.block.tileentity.TileEntityMultiInventoryTickable
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.magic.charm.Charms
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

/**
 * Slot 0 is the jewellery, 1 and 2 the runes and 3 the charmed result; the player's slots start at
 * 4. Button n selects the n-th charm of Charms. Each player has their own inputs at the table.
 */
class ContainerCharmingTable(
    windowId: Int,
    private val invPlayer: Inventory,
    private val handler: TileEntityMultiInventoryTickable<CharmingTableData>
) : ContainerWithInventory(ContainerLibrary.charming_table, windowId, 4, 3) {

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
}
