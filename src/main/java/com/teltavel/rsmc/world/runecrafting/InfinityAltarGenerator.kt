/*
 * Builds the infinity altar as a vertical stack of templates, after the same already-built and
 * ServerLevel guards the other generators use. It loads three rsmc templates, places the main one
 * at pos, then places four "up" copies above it and four "down" copies below it.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object InfinityAltarGenerator : AltarGenerator {

    override val portals = arrayOf(BlockPos(0, 66, -10))
    private val center = BlockPos(0, 64, 0)

    override fun generate(world: Level) {
        //Only create if no altar exists
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_infinity.altar) return
        if (world !is ServerLevel) return

        val structureManager = world.m_8875_()

        // If getOrNull returns null for any of the three templates, generate returns before
        // anything is placed, so this method never builds the stack partially.
        val top = structureManager.getOrNull(ResourceLocation("rsmc", "infinity_altar")) ?: return
        val aboveFirst = structureManager.getOrNull(ResourceLocation("rsmc", "infinity_altar_up")) ?: return
        val belowFirst = structureManager.getOrNull(ResourceLocation("rsmc", "infinity_altar_down")) ?: return

        val settings = StructurePlaceSettings()
        val pos = center.m_142082_(-12, 1, -12)
        top.m_74536_(world, pos, pos, settings, world.f_46441_, 4)

        // Copies are spaced 8 apart. The up copies sit at second offsets 4, 12, 20 and 28, and the
        // down copies at -8, -16, -24 and -32, all relative to pos and all sharing one settings
        // object.
        for (i in 0 until 4) {
            val p0 = pos.m_142082_(0, 4 + 8 * i, 0)
            aboveFirst.m_74536_(world, p0, p0, settings, world.f_46441_, 4)
            val p1 = pos.m_142082_(0, -8 * (i + 1), 0)
            belowFirst.m_74536_(world, p1, p1, settings, world.f_46441_, 4)
        }
    }
}
