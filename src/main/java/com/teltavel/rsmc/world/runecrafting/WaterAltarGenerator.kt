/*
 * Builds the water altar world. The generate method places the rsmc:water_altar template once,
 * then scatters twenty sand islands topped with grass around center, and addLayers supplies the
 * flat ground. Each island is three stacked ellipses, one per height, whose radii shrink by one at
 * each step up; randomOffset chooses where each island sits. The islands draw from the level's own
 * f_46441_ random.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.ServerLevelAccessor
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlin.random.asKotlinRandom

object WaterAltarGenerator : AltarGenerator {
    private const val GROUND_OFFSET = -1
    private val center = BlockPos(0, 64, 0)
    private val structurePosition = center.m_142082_(-12, 0, -10)

    override val portals = arrayOf(center.m_142082_(11, 1, 4))

    /**
     * Island centres land 23 to 39 blocks from center, because nextInt excludes MAXIMUM_OFFSET.
     */
    private const val MINIMUM_OFFSET = 23
    private const val MAXIMUM_OFFSET = 40

    override fun generate(world: Level) {
        // Finding ItemLibrary.kit_water.altar at center.m_7494_() stops generate before the
        // template or any island is placed again.
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_water.altar)
            return
        val server = world as? ServerLevel ?: return
        val templateManager = server.m_8875_()
        val template = templateManager.getOrNull(ResourceLocation("rsmc", "water_altar")) ?: return
        template.m_74536_(world as ServerLevelAccessor, structurePosition, structurePosition, StructurePlaceSettings(), world.f_46441_, 4)

        val rand = world.f_46441_.asKotlinRandom()

        val GRASS = Blocks.f_50440_.m_49966_()
        val SAND = Blocks.f_49992_.m_49966_()

        // Scatter small sand islands with grassy centres around the altar
        repeat(20) {
            val position = center.randomOffset(rand)
            // Radii run from 3 to 6, so the grass layer's radii run from 1 to 4 and never reach
            // zero.
            val rx = rand.nextInt(3, 7)
            val ry = rand.nextInt(3, 7)

            ellipse(world, position, rx, ry, SAND)
            ellipse(world, position.m_7494_(), rx - 1, ry - 1, SAND)
            ellipse(world, position.m_6630_(2), rx - 2, ry - 2, GRASS)
        }
    }

    /**
     * Fills each cell where x²·ry² + y²·rx² ≤ rx²·ry², an integer ellipse test with no division; y
     * walks the z axis at one height. For rx = ry = 3, cell (3,0) gives 81 − 81 = 0 and is filled,
     * while cell (3,1) gives 90 − 81 = 9 and is skipped.
     */
    private fun ellipse(world: Level, position: BlockPos, rx: Int, ry: Int, state: BlockState) {
        val rx2 = rx * rx
        val ry2 = ry * ry
        val rd = rx2 * ry2

        for (x in -rx..rx) {
            val x2 = x * x
            for (y in -ry..ry) {
                val y2 = y * y
                if (x2 * ry2 + y2 * rx2 - rd <= 0) {
                    val loc = position.m_142082_(x, 0, y)
                    // Cells already holding GRASS's block are skipped, so sand from a later island
                    // never covers an earlier island's grass.
                    if (world.m_8055_(loc).m_60734_() != Blocks.f_50440_) {
                        world.m_7731_(loc, state, 0b010)
                    }
                }
            }
        }
    }

    override fun addLayers(layers: MutableList<FlatLayerInfo>) {
        layers.add(FlatLayerInfo(1, Blocks.f_50752_))
        layers.add(FlatLayerInfo(62, Blocks.f_50069_))
        layers.add(FlatLayerInfo(1, Blocks.f_50493_))
        layers.add(FlatLayerInfo(1, Blocks.f_49990_))
    }

    private fun BlockPos.randomOffset(rand: Random): BlockPos {
        val azimuth = rand.nextDouble() * 2 * Math.PI
        val size = rand.nextInt(MINIMUM_OFFSET, MAXIMUM_OFFSET)

        // toInt truncates toward zero, so size 23 at 45° gives an offset of (16, 16), slightly
        // nearer than size.
        val x = size * cos(azimuth)
        val z = size * sin(azimuth)
        return m_142082_(x.toInt(), 0, z.toInt())
    }
}
