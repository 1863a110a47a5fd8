package com.teltavel.rsmc.event

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.eventbus.api.Event

/**
 * Posted before a harvested block's drops go straight into the player's inventory; listeners may
 * change the [drops].
 */
class AutoInjectHarvest(
    val level: Level,
    val pos: BlockPos,
    val state: BlockState,
    val drops: MutableList<ItemStack>,
    val player: Player
) : Event()
