package com.teltavel.rsmc.block

import net.minecraft.tags.BlockTags
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block

/**
 * The kind and level of tool a block needs for its drops. A tool matches when it is of the same
 * kind and at least the block's level.
 */
class HarvestTool(val type: Type, val level: Int = 0) {
    enum class Type(val tag: TagKey<Block>) {
        PICKAXE(BlockTags.f_144282_),
        AXE(BlockTags.f_144280_),
        SHOVEL(BlockTags.f_144283_),
        HOE(BlockTags.f_144281_)
    }

    fun matches(required: HarvestTool) = type == required.type && level >= required.level
}

private val harvestTools = HashMap<Block, HarvestTool>()

/**
 * Null for blocks that declared no tool.
 */
val Block.harvestTool: HarvestTool? get() = harvestTools[this]

/**
 * Declares the tool this block needs and returns the block, so it chains in a block builder.
 */
fun <T : Block> T.harvestTool(type: HarvestTool.Type, level: Int = 0): T = apply {
    harvestTools[this] = HarvestTool(type, level)
}
