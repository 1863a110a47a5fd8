package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.RecallLocation
import com.teltavel.rsmc.world.teleporter.RuneDimensionTeleporter
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Right-clicking altar ruins takes the player into the rune's altar dimension, built by its
 * generator on the way in. The return portal there sends them back to where they came from.
 */
object RuneDimensionHandlers {
    @SubscribeEvent
    fun enterAltar(event: PlayerInteractEvent.RightClickBlock) {
        val world = event.world
        val block = world.m_8055_(event.pos).m_60734_()
        val kit = ItemLibrary.runeKits.firstOrNull { it.ruins == block } ?: return
        val data = kit.dimensionData
        val generator = data.generator ?: return
        event.isCanceled = true
        event.cancellationResult = InteractionResult.SUCCESS
        // Both hands fire this event; only the main hand moves the player, on the server.
        if (world !is ServerLevel || event.hand != InteractionHand.MAIN_HAND) return

        val player = event.player
        val target = world.server.createLevel(data.dimension)
        // The generator leaves a dimension whose altar already stands as it is.
        generator.generate(target)
        player.rsmc.recalls[data.dimension.m_135782_()] = RecallLocation(world.dimension().m_135782_(), player.m_142538_())
        player.persistentData.putBoolean("teleporting", true)
        player.changeDimension(target, RuneDimensionTeleporter(generator))
    }
}
