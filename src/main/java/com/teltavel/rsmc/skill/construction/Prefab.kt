package com.teltavel.rsmc.skill.construction

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

/**
 * A structure made at the carpenter table and kept in a prefab item's tag until it is built.
 */
interface Prefab {
    val id: String

    /**
     * The prefab the table's inventory makes, or null if it makes none.
     */
    fun findMatch(inventory: Container, player: Player): PrefabResult?

    /**
     * Takes from the table's inventory what the prefab made from it used.
     */
    fun consumeInputs(inventory: Container, tag: CompoundTag)

    fun addInformation(tag: CompoundTag, tooltip: MutableList<Component>, flag: TooltipFlag)

    /**
     * Builds the prefab above [pos]; false when nothing could be built.
     */
    fun applyPrefab(world: Level, pos: BlockPos, player: Player, tag: CompoundTag): Boolean
}
