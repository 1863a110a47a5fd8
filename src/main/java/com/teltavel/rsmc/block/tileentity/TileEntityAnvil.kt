/*
 * Anvil block entity that keeps an AnvilData per player, fetched by UUID through getInstanceData.
 * Ticks never advance it; the block calls hit on each strike. hit adds progress and, once the
 * required amount is reached, posts a CraftItemEvent. If the event is not cancelled, the server
 * gives the output with probability success and then uses up the inputs either way. Progress then
 * resets and the recipe is matched again on both sides.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerSmithingAnvil
import com.teltavel.rsmc.event.skill.CraftItemEvent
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

/**
 * Progress is counted in hammer hits, not ticks.
 */
class TileEntityAnvil(pos: BlockPos, state: BlockState) : TileEntityMultiInventoryTickable<AnvilData>(
    BlockEntityLibrary.tile_entity_anvil.get(), pos, state, { AnvilData() }), MenuProvider {

    fun updateRecipe(player: Player) {
        getInstanceData(player.uuid).updateRecipe(player)
    }

    // Always false: ticks never move or finish a craft here.
    override fun tickInstance(data: AnvilData, world: Level, player: Player): Boolean = false

    /**
     * Adds [hits] to the player's progress. Once the recipe's hits are reached the result goes to
     * the player and the inputs are used up. False when no recipe matches.
     */
    fun hit(player: Player, hits: Int): Boolean {
        // Without a level the entity is not placed, so the hit does nothing.
        val world = level ?: return false
        val data = getInstanceData(player.uuid)
        val recipe = data.currentRecipe ?: return false

        // For example, with 10 required and a hitAmount of 3, strikes reach 3, 6 and 9, and the
        // fourth reaches 12 and completes.
        data.progress += hits
        if (data.progress < data.requiredProgress) return true

        val craftEvent = CraftItemEvent(player, RecipeType.ANVIL, recipe.getCraftingResult(data.inventory))
        // post returns true when a listener cancels, and then nothing is given or consumed, yet
        // progress still resets below.
        if (!MinecraftForge.EVENT_BUS.post(craftEvent) && !world.isClientSide) {
            // A failed roll gives nothing, but the inputs are still consumed below.
            if (world.random.nextDouble() < craftEvent.success) {
                val playerInv = PlayerInventoryManager(player, false)
                craftEvent.output.forEach { playerInv.addItem(it) }
                recipe.onRecipeCompleted(data.inventory, player)
            }
            data.consumeItems()
        }

        data.resetProgress()
        data.updateRecipe(player)
        // Marks the entity as changed so the new progress and inventory are saved.
        setChanged()
        return true
    }

    override fun createMenu(windowID: Int, pInv: Inventory, pEnt: Player): AbstractContainerMenu {
        return ContainerSmithingAnvil(windowID, pInv, this)
    }

    override fun getDisplayName(): Component {
        return TranslatableComponent(ItemLibrary.block_smithing_anvil.get().descriptionId)
    }
}
