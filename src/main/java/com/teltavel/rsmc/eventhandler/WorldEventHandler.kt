package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.gen.feature.RuneAltarRuinsFeature
import com.teltavel.rsmc.world.runecrafting.RuinsLocator
import com.teltavel.rsmc.world.spawn
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraftforge.event.world.WorldEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object WorldEventHandler {
    private const val SEARCH_RADIUS = 6400
    private const val SEARCH_STEP = 32

    /**
     * With PRESET ruins, each rune whose ruins are not placed yet gets a spot in the nearest of its
     * biomes to the overworld spawn. The ruins then generate in that spot's chunk. The spot is
     * stored at y 0, since its height is only known once the chunk generates.
     */
    @SubscribeEvent
    fun presetRuins(event: WorldEvent.Load) {
        val level = event.world as? ServerLevel ?: return
        if (level.dimension() != Level.OVERWORLD) return
        if (!RSMCConfig.enableRuneAltarRuins.get()) return
        if (RSMCConfig.runeAltarGenerationType.get() != RuneAltarRuinsFeature.GenerationType.PRESET) return

        val pregen = RuinsLocator.getPregenData(level)
        for (kit in ItemLibrary.runeKits) {
            if (pregen.get(kit.materialName) != null || RuinsLocator.getRuinsCount(level, kit.ruins) > 0) continue
            val found = level.findNearestBiome({ biome -> kit.biomes.any { biome.`is`(it) } }, level.spawn, SEARCH_RADIUS, SEARCH_STEP)
                ?: continue
            pregen.set(kit.materialName, BlockPos(found.first.m_123341_(), 0, found.first.m_123343_()))
        }
    }
}
