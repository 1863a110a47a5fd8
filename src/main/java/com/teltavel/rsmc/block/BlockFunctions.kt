package com.teltavel.rsmc.block

import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.skill.farming.boosters.PlantBoosters
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.stats.Stats
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.common.MinecraftForge

/**
 * Counts the block as mined by the player, then hands the drops straight to them.
 */
fun autoInject(block: Block, level: Level, player: Player, pos: BlockPos, state: BlockState, items: List<ItemStack>) {
    player.m_36246_(Stats.f_12949_.m_12902_(block))
    autoInjectNoStats(level, player, pos, state, items)
}

/**
 * Listeners of AutoInjectHarvest may change the drops before they go into the inventory.
 */
fun autoInjectNoStats(level: Level, player: Player, pos: BlockPos, state: BlockState, items: List<ItemStack>) {
    val event = AutoInjectHarvest(level, pos, state, items.toMutableList(), player)
    MinecraftForge.EVENT_BUS.post(event)
    val inv = PlayerInventoryManager(player)
    event.drops.forEach(inv::addItem)
}

/**
 * Turns a compost block under pos back into dirt.
 */
fun removeCompost(level: Level, pos: BlockPos) {
    val below = pos.m_7495_()
    if (PlantBoosters.getCompostBooster(level.m_8055_(below).m_60734_().m_5456_()) != null) {
        level.m_7731_(below, Blocks.f_50493_.m_49966_(), 3)
    }
}
