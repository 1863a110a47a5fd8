package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.CarpenterTableData
import com.teltavel.rsmc.block.tileentity.TileEntityMultiInventoryTickable
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

/**
 * Slots 0-48 are the 7x7 floor plan, 49 the material, 50 the nails and 51 the size; the player's
 * slots start at 52. Each player has their own inputs at the table.
 */
class ContainerCarpenterTable(
    windowId: Int,
    private val invPlayer: Inventory,
    private val handler: TileEntityMultiInventoryTickable<CarpenterTableData>
) : ContainerWithInventory(ContainerLibrary.carpenter_table, windowId, 52) {

    private val uuid = invPlayer.f_35978_.m_142081_()

    init {
        val data = handler.getInstanceData(uuid)
        val onChange = { data.updateRecipe(invPlayer.f_35978_) }
        for (j in 0 until 7) {
            for (i in 0 until 7) {
                m_38897_(SlotLambda(data.inventory, i + j * 7, 8 + i * 18, 18 + j * 18, onChange))
            }
        }
        // Under their labels, in the column right of the grid.
        for ((k, y) in listOf(30, 66, 102).withIndex()) {
            m_38897_(SlotLambda(data.inventory, 49 + k, 145, y, onChange))
        }
        addPlayerSlots(invPlayer, 8, 158) { m_38897_(it) }
    }

    val progressFloat: Float
        get() = handler.getProgressFloat(uuid)

    override fun m_6875_(player: Player): Boolean =
        !handler.m_58901_() && player.m_20238_(Vec3.m_82512_(handler.m_58899_())) <= 64
}
