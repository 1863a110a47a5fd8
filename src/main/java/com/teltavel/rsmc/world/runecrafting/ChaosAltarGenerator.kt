/*
 * Builds the chaos altar area by placing four structure templates, chaos_altar_0 to chaos_altar_3
 * in the rsmc namespace, each at the matching entry of positions, and exposes one portal location.
 * generate first checks the block at center.m_7494_() and stops if it is already the kit_chaos
 * altar. It also places nothing unless the level is a ServerLevel.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.ResourceLocationException
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object ChaosAltarGenerator : AltarGenerator {

    private val center = BlockPos(0, 64, 0)
    /**
     * The offsets differ by 32 on each axis (-27 to 5, -21 to 11), laying out a two-by-two grid;
     * the index of each entry picks template chaos_altar_i in generate.
     */
    private val positions = arrayOf(
        center.m_141952_(BlockPos(-27, 0, -21)),
        center.m_141952_(BlockPos(-27, 0, 11)),
        center.m_141952_(BlockPos(5, 0, -21)),
        center.m_141952_(BlockPos(5, 0, 11)),
    )

    override val portals = arrayOf(center.m_141952_(BlockPos(3, 15, -14)).m_7494_())

    override fun generate(world: Level) {
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_chaos.altar)
            return
        if (world !is ServerLevel)
            return

        val manager = world.m_8875_()
        for ((i, pos) in positions.withIndex()) {
            val template = try {
                manager.m_163774_(ResourceLocation("rsmc", "chaos_altar_$i"))
            } catch (ex: ResourceLocationException) {
                continue
            }

            // A null or empty lookup result also skips just this quadrant.
            if (template == null || !template.isPresent)
                continue

            val structure = template.get()

            structure.m_74536_(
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
