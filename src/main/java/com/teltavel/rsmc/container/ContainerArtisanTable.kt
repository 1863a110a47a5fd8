/*
 * Builds one player's view of an artisan table from that player's own instance data, so two
 * players at one table never share inputs; every change to an input slot recomputes the recipe for
 * that player.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.block.tileentity.ArtisanTableData
import com.teltavel.rsmc.block.tileentity.TileEntityMultiInventoryTickable
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

/**
 * Slots 0-8 are the 3x3 grid, 9 the tool and 10 the result; the player's slots start at 11. Each
 * player has their own inputs at the table.
 */
class ContainerArtisanTable(
    windowId: Int,
    private val invPlayer: Inventory,
    private val handler: TileEntityMultiInventoryTickable<ArtisanTableData>
) : ContainerWithInventory(ContainerLibrary.artisan_table, windowId, 11, 10) {

    init {
        // getInstanceData creates this player's data through the factory the first time the table
        // is opened.
        val data = handler.getInstanceData(invPlayer.f_35978_.m_142081_())
        val onChange = { data.updateRecipe(invPlayer.f_35978_) }
        for (j in 0 until 3) {
            for (i in 0 until 3) {
                // Row-major: i=2, j=1 gives slot 5 at x 66, y 35.
                m_38897_(SlotLambda(data.inventory, i + j * 3, 30 + i * 18, 17 + j * 18, onChange))
            }
        }
        m_38897_(SlotLambda(data.inventory, 9, 94, 53, onChange))
        // With inputSlots 10 this slot is neither a shift-click source nor a shift-click target.
        m_38897_(SlotVisual(data.inventory, 10, 124, 35))
        addPlayerSlots(invPlayer, 8, 84) { m_38897_(it) }
    }

    override fun m_6875_(player: Player): Boolean =
        !handler.m_58901_() && player.m_20238_(Vec3.m_82512_(handler.m_58899_())) <= 64
}
