/*
 * Builds the mind altar the same way as the law altar. Three rsmc templates, mind_altar_0 to
 * mind_altar_2, are placed at fixed offsets from center, once per level and only on a ServerLevel.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object MindAltarGenerator : AltarGenerator
{
    override val portals = arrayOf(BlockPos(7, 66, 14))
    private val center = BlockPos(0,64, 0)
    // The index into this array doubles as the template suffix, so reordering the entries changes
    // which piece lands where.
    private val positions = arrayOf(
        center.m_142082_(-26, 0, -14),
        center.m_142082_(6, 0, -14),
        center.m_142082_(-6, 0, 18))

    override fun generate(world: Level) {
        //Only create if no altar exists
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_mind.altar) return
        if (world !is ServerLevel) return

        val structureManager = world.m_8875_()

        for (i in positions.indices) {
            val position = positions[i]
            // This uses continue rather than return, so one absent template still leaves the other
            // pieces placed.
            val structure = structureManager.getOrNull(ResourceLocation("rsmc", "mind_altar_$i")) ?: continue

            structure.m_74536_(world, position, position, StructurePlaceSettings(), world.f_46441_, 4)
        }
    }
}
