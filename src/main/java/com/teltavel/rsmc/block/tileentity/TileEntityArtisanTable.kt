/*
 * Artisan table block entity that keeps an ArtisanTableData per player. tickInstance is run with
 * each player's data and adds one progress per call. The recipe is matched again on every tick, so
 * changes to the inputs apply at once. On completion the server hands over the result, runs
 * onRecipeCompleted and then consumes the inputs. Both sides reset and re-match, and the method
 * returns true only on the tick a craft finishes.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerArtisanTable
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
 * When a player's matched recipe has taken its craft time, its result goes to the player and the
 * inputs are used up; the tool in the auxiliary slot stays.
 */
class TileEntityArtisanTable(pos: BlockPos, state: BlockState) : TileEntityMultiInventoryTickable<ArtisanTableData>(
    BlockEntityLibrary.tile_entity_artisan_table.get(), pos, state, ::ArtisanTableData), MenuProvider {

    override fun tickInstance(data: ArtisanTableData, world: Level, player: Player): Boolean {
        data.updateRecipe(player)
        val recipe = data.currentRecipe ?: return false
        // Increments before comparing: with 20 required, the call that raises progress from 19 to
        // 20 completes the craft.
        if (++data.progress < data.requiredProgress) return false
        if (!world.isClientSide) {
            val playerInv = PlayerInventoryManager(player, false)
            // The result is computed before consumeItems, so it reflects the inputs that produced
            // it.
            recipe.getCraftingResult(data.inventory).forEach { playerInv.addItem(it) }
            recipe.onRecipeCompleted(data.inventory, player)
            data.consumeItems()
        }
        // Reset on both sides, so the client's copy also starts over.
        data.resetProgress()
        data.updateRecipe(player)
        return true
    }

    override fun createMenu(windowID: Int, pInv: Inventory, pEnt: Player): AbstractContainerMenu =
        ContainerArtisanTable(windowID, pInv, this)

    override fun getDisplayName(): Component = TranslatableComponent(ItemLibrary.block_artisan_table.get().descriptionId)
}
