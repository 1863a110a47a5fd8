/*
 * Places the law altar from three rsmc templates, law_altar_0 to law_altar_2, each at the matching
 * entry of positions. Levels that already hold the altar, or that are not server levels, are
 * skipped.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object LawAltarGenerator : AltarGenerator
{
    override val portals = arrayOf(BlockPos(0, 66, 15))
    private val center = BlockPos(0, 64, 0)
    // These positions are computed once, when the object initialises. The array index i also picks
    // the template name, so the order here must match the template numbering.
    private val positions = arrayOf(
            center.m_141952_(BlockPos(-18, 0, -18)),
            center.m_141952_(BlockPos(14, 0, -18)),
            center.m_141952_(BlockPos(-18, 0, 14))
        )

    override fun generate(world: Level) {
        //Only create if no altar exists
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_law.altar) return
        if (world !is ServerLevel) return

        val structureManager = world.m_8875_()

        for (i in positions.indices) {
            val position = positions[i]
            // A missing template skips only that piece, and the remaining pieces are still placed.
            val structure = structureManager.getOrNull(ResourceLocation("rsmc", "law_altar_$i")) ?: continue

            structure.m_74536_(world, position, position, StructurePlaceSettings(), world.f_46441_, 4)
        }
    }
}
