/*
 * Handles block drops on the server only. When the breaking entity is a Player, the drops go into
 * an AutoInjectHarvest event posted on the Forge event bus, and whatever is left in the event's
 * drops list is added to that player's inventory through PlayerInventoryManager. Any other break
 * passes each stack to Block.m_49840_.
 */
package com.teltavel.rsmc.mixinlogic

import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.common.MinecraftForge

object MixinBlockLogic {

    @JvmStatic
    fun dropResources(
        state: BlockState,
        level: Level,
        pos: BlockPos,
        blockEntity: BlockEntity?,
        entity: Entity?,
        stack: ItemStack
    ){

        // On a non-server level the method returns at once, so no drops are computed and
        // state.m_60612_ is not called.
        val serverLevel = level as? ServerLevel ?: return

        val items = Block.m_49874_(state, serverLevel, pos, blockEntity, entity, stack)

        val player = entity as? Player

        // Drops broken by a player go straight into their inventory; otherwise they are spawned in the world
        if (player != null) {
            // The drops are copied into a mutable list so handlers of the posted event can change
            // it. Only event.drops, read after posting, reaches the inventory.
            val event = AutoInjectHarvest(level, pos, state, items.toMutableList(), player)
            MinecraftForge.EVENT_BUS.post(event)
            val inv = PlayerInventoryManager(player)
            event.drops.forEach(inv::addItem)
        }else {
            items.forEach {
                Block.m_49840_(level, pos, it)
            }
        }

        // Runs after both branches, for player and non-player breaks alike.
        state.m_60612_(serverLevel, pos, stack)
    }

}
