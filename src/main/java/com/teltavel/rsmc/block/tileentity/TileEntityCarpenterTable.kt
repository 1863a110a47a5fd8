package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerCarpenterTable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * When a player's matched prefab has taken its craft time, the prefab item goes to the player and
 * its inputs are used up.
 */
class TileEntityCarpenterTable(pos: BlockPos, state: BlockState) : TileEntityMultiInventoryTickable<CarpenterTableData>(
    BlockEntityLibrary.tile_entity_carpenter_table.get(), pos, state, ::CarpenterTableData), MenuProvider {

    override fun tickInstance(data: CarpenterTableData, world: Level, player: Player): Boolean {
        // Refreshed first, as at the smelter, so inputs loaded or changed outside the menu count.
        data.updateRecipe(player)
        val result = data.currentResult ?: return false
        if (++data.progress < data.requiredProgress) return false
        if (!world.isClientSide) {
            PlayerInventoryManager(player, false).addItem(result.stack)
            result.prefab.consumeInputs(data.inventory, result.tag)
        }
        data.resetProgress()
        data.updateRecipe(player)
        return true
    }

    override fun createMenu(windowID: Int, pInv: Inventory, pEnt: Player): AbstractContainerMenu =
        ContainerCarpenterTable(windowID, pInv, this)

    override fun getDisplayName(): Component = TranslatableComponent(ItemLibrary.block_carpenter_table.get().descriptionId)
}
