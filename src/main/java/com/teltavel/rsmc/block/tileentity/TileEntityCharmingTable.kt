package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerCharmingTable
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
 * With matching jewellery and runes and a charm selected, after the required progress the charmed
 * jewellery shown in the output slot goes to the player and the recipe takes its inputs.
 */
class TileEntityCharmingTable(pos: BlockPos, state: BlockState) : TileEntityMultiInventoryTickable<CharmingTableData>(
    BlockEntityLibrary.tile_entity_charming_table.get(), pos, state, ::CharmingTableData), MenuProvider {

    override fun tickInstance(data: CharmingTableData, world: Level, player: Player): Boolean {
        data.updateRecipe(player, data.selectedCharm)
        if (data.currentRecipe == null || data.selectedCharm == null) return false
        if (++data.progress < data.requiredProgress) return false
        if (!world.isClientSide) {
            // Taken before onRecipeComplete, which rechecks the recipe and refills the output slot.
            PlayerInventoryManager(player, false).addItem(data.inventory.m_8020_(3).m_41777_())
            data.onRecipeComplete(player)
        }
        // onRecipeComplete resets only when the recipe changed; more inputs start a new charm.
        data.resetProgress()
        return true
    }

    override fun createMenu(windowID: Int, pInv: Inventory, pEnt: Player): AbstractContainerMenu =
        ContainerCharmingTable(windowID, pInv, this)

    override fun getDisplayName(): Component = TranslatableComponent(ItemLibrary.block_charming_table.get().descriptionId)
}
