/*
 * Builds the cosmic altar from one base template and four copies of a bridge template, one per
 * Rotation value. It lists four portal positions 20 blocks out along each axis at y 65. generate
 * stops early when the block at center.m_7494_() is already the kit_cosmic altar or when the level
 * is not a ServerLevel. Otherwise it runs generateBase and then generateBridges.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureManager
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object CosmicAltarGenerator : AltarGenerator {

    override val portals: Array<BlockPos> = arrayOf(
        BlockPos(0, 65, 20),
        BlockPos(0, 65, -20),
        BlockPos(20, 65, 0),
        BlockPos(-20, 65, 0),
    )

    private val center = BlockPos(0, 64, 0)

    override fun generate(world: Level) {
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_cosmic.altar)
            return
        if (world !is ServerLevel)
            return

        val manager = world.m_8875_()
        generateBase(world, manager)
        generateBridges(world, manager)
    }

    /**
     * If the cosmic_altar template is missing, the base is left out silently, since ifPresent runs
     * nothing on an empty result.
     */
    private fun generateBase(world: ServerLevel, manager: StructureManager) {
        manager.m_163774_(ResourceLocation("rsmc", "cosmic_altar")).ifPresent { template ->
            val pos = center.m_142082_(-6, 0, -6)
            template.m_74536_(
                world,
                pos,
                pos,
                StructurePlaceSettings(),
                world.f_46441_,
                4,
            )
        }
    }

    private fun generateBridges(world: ServerLevel, manager: StructureManager) {
        manager.m_163774_(ResourceLocation("rsmc", "cosmic_altar_bridge")).ifPresent { template ->
            val settings = StructurePlaceSettings()
            for (it in Rotation.values()) {
                settings.m_74379_(it)

                // The same base offset is combined with the current rotation, so the four bridges
                // differ only by that rotation.
                val pos = center.m_142082_(-2, 0, 7).m_7954_(it)

                template.m_74536_(
                    world,
                    pos,
                    pos,
                    settings,
                    world.f_46441_,
                    4,
                )
            }
        }
    }
}
