package com.teltavel.rsmc.library

import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import net.minecraft.client.color.item.ItemColor
import net.minecraft.client.renderer.ItemBlockRenderTypes
import net.minecraft.client.renderer.RenderType
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * Tints and render types are collected while the library builds its entries. ItemColorEvents and
 * registerRenderTypes hand them to the client.
 */
internal val itemTints = LinkedHashMap<Item, ItemColor>()
internal val blockTints = LinkedHashMap<Block, BlockColorDelegate>()
private val renderTypes = LinkedHashMap<Block, () -> RenderType>()

/**
 * Tint index i takes colors[i]; an index past the list stays white (-1).
 */
fun <T : Item> T.tint(vararg colors: Int): T = tint(ItemColor { _, index -> colors.getOrElse(index) { -1 } })

fun <T : Item> T.tint(color: ItemColor): T = apply { itemTints[this] = color }

/**
 * The block's item takes the same tint as the block.
 */
fun <T : Block> T.tint(color: Int): T = tint(BlockColorDelegate { _, _, _, _ -> color })

fun <T : Block> T.tint(color: BlockColorDelegate): T = apply { blockTints[this] = color }

fun <T : Block> T.renderType(type: () -> RenderType): T = apply { renderTypes[this] = type }

/**
 * Client only: the render types are built here, not when the blocks are.
 */
fun registerRenderTypes() = renderTypes.forEach { (block, type) -> ItemBlockRenderTypes.setRenderLayer(block, type()) }
