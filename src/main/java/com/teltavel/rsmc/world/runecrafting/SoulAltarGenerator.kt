/*
 * Places the soul altar structure template into a world at a fixed spot and exposes one portal
 * position for RuneDimensionTeleporter to pick from. The generate method returns quietly if the
 * altar check matches, the level is not a ServerLevel, or the rsmc:soul_altar template is missing.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.ServerLevelAccessor
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object SoulAltarGenerator : AltarGenerator {
    private val center = BlockPos(0, 64, 0)
    override val portals = arrayOf(center.m_142082_(0, -1, 16))
    private val structurePosition = center.m_142082_(-8, -4, -11)

    override fun generate(world: Level) {
        // When the check at center.m_7494_() finds ItemLibrary.kit_soul.altar, generate stops
        // before anything is placed again.
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_soul.altar)
            return
        val server = world as? ServerLevel ?: return
        val templateManager = server.m_8875_()
        val template = templateManager.getOrNull(ResourceLocation("rsmc", "soul_altar")) ?: return
        template.m_74536_(world as ServerLevelAccessor, structurePosition, structurePosition, StructurePlaceSettings(), world.f_46441_, 4)
    }

    override fun addLayers(layers: MutableList<FlatLayerInfo>) {
        // Keeps the AltarGenerator default layers unchanged.
        super.addLayers(layers)
    }
}
