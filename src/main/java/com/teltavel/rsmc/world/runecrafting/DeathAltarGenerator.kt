/*
 * Places the death altar as four templates, death_altar_0 to death_altar_3, at the entries of
 * positions. It first makes the same already-built and ServerLevel checks as the other altar
 * generators here. Its single portal is a fixed position.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object DeathAltarGenerator : AltarGenerator {

    private val center = BlockPos(0, 64, 0)
    /**
     * The offsets differ by 32 on both axes (-24 to 8, -23 to 9), giving a two-by-two grid;
     * position i receives template death_altar_i.
     */
    private val positions = arrayOf(
        center.m_142082_(-24, 0, -23),
        center.m_142082_(-24, 0, 9),
        center.m_142082_(8, 0, -23),
        center.m_142082_(8, 0, 9),
    )

    override val portals: Array<BlockPos> = arrayOf(BlockPos(3, 66, 7))

    override fun generate(world: Level) {
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_death.altar)
            return
        if (world !is ServerLevel)
            return

        val manager = world.m_8875_()
        for ((i, pos) in positions.withIndex()) {
            // A missing template is skipped by ifPresent, leaving that quadrant empty while the
            // others are still placed.
            manager.m_163774_(ResourceLocation("rsmc", "death_altar_$i")).ifPresent { template ->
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
    }
}
