/*
 * Runs a smelter block entity that keeps separate crafting state for each player, keyed by player
 * UUID, and hands one player's state to tickInstance at a time. Each tick refreshes that player's
 * recipe and advances its progress. Once progress reaches the required amount, a server-side roll
 * decides whether the output goes into the player's inventory. Forge events let other listeners
 * change the required time, the output and the success chance, or cancel the craft. The block also
 * serves as the menu provider that opens ContainerSmelter.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerSmelter
import com.teltavel.rsmc.event.skill.CraftItemEvent
import com.teltavel.rsmc.event.skill.ItemProgressEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.recipe.RecipeType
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
import net.minecraftforge.common.MinecraftForge

class TileEntitySmelter(pos: BlockPos, state: BlockState) : TileEntityMultiInventoryTickable<SmelterData>(
    BlockEntityLibrary.tile_entity_smelter.get(), pos, state, { SmelterData() }), MenuProvider {

    // Re-evaluates the current recipe for this player's own state, leaving other players' smelting
    // state untouched.
    fun updateRecipe(player: Player) {
        val uuid = player.uuid
        getInstanceData(uuid).updateRecipe(player)
    }

    override fun tickInstance(data: SmelterData, world: Level, player: Player): Boolean {
        data.updateRecipe(player)
        val inventory = data.inventory
        // With no matching recipe the tick ends here and the stored progress is neither advanced
        // nor reset.
        val recipe = data.currentRecipe ?: return false

        data.progress++

        val progressEvent = ItemProgressEvent(player, RecipeType.SMELTER, recipe.getCookTime(inventory))
        MinecraftForge.EVENT_BUS.post(progressEvent)

        if (data.progress >= progressEvent.requiredProgress) {
            val craftEvent = CraftItemEvent(
                player,
                RecipeType.SMELTER,
                recipe.getCraftingResult(inventory),
                recipe.getSuccessRate(inventory, player))
            // post returns true when a listener cancels the event; a cancelled craft gives nothing
            // and keeps the inputs, yet progress is still reset below.
            if (!MinecraftForge.EVENT_BUS.post(craftEvent) && !world.isClientSide) {
                // The success value is a probability; with success 0.75, a roll of 0.6 yields
                // output and a roll of 0.8 does not.
                val success = world.random.nextDouble() < craftEvent.success

                if (success) {
                    val playerInv = PlayerInventoryManager(player, false)
                    for (itemStack in craftEvent.output) {
                        playerInv.addItem(itemStack)
                    }
                    recipe.onRecipeCompleted(inventory, player)
                }

                // Inputs are consumed on every completed server roll, including failed ones, so a
                // failure costs the ingredients.
                data.consumeItems()
            }

            data.resetProgress()
            data.updateRecipe(player)
            return true
        }

        return false
    }

    override fun createMenu(windowID: Int, pInv: Inventory, pEnt: Player): AbstractContainerMenu {
        return ContainerSmelter(windowID, pInv, this)
    }

    override fun getDisplayName(): Component {
        return TranslatableComponent(ItemLibrary.block_smelter.get().descriptionId)
    }
}
