package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.library.blockTints
import com.teltavel.rsmc.library.itemTints
import net.minecraft.client.color.block.BlockColor
import net.minecraft.client.color.item.ItemColor
import net.minecraftforge.client.event.ColorHandlerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Mod-bus subscriber (client only) that hands the tints collected by tint() to the game.
 */
object ItemColorEvents {
    @SubscribeEvent
    fun onBlockColors(event: ColorHandlerEvent.Block) {
        blockTints.forEach { (block, color) ->
            event.blockColors.m_92589_(BlockColor { state, world, pos, index -> color.getColor(state, world, pos, index) }, block)
        }
    }

    @SubscribeEvent
    fun onItemColors(event: ColorHandlerEvent.Item) {
        itemTints.forEach { (item, color) -> event.itemColors.m_92689_(color, item) }
        // A tinted block's item is drawn with the block's default state and no world.
        blockTints.forEach { (block, color) ->
            event.itemColors.m_92689_(ItemColor { _, index -> color.getColor(block.m_49966_(), null, null, index) }, block)
        }
    }
}
