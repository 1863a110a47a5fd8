/*
 * Lays out a fire altar arena once per level. generate returns early if the block read at
 * center.m_7494_() is already the fire kit's altar. Otherwise, and only on a ServerLevel, it
 * places the rsmc:fire_altar template at structurePosition and stamps 20 random two-tier
 * elliptical patches of one block state around the center. addLayers supplies the flat-world
 * layers.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object FireAltarGenerator : AltarGenerator
{
    private val center = BlockPos(0, 64, 0)
    private val structurePosition = center.m_142082_(-15, -4, -15)
    override val portals = arrayOf(center.m_142082_(-12, 1, -12))

    private const val MINIMUM_OFFSET = 26
    private const val MAXIMUM_OFFSET = 40
    private const val GROUND_OFFSET = -5

    override fun generate(world: Level)
    {
        //Only create if no altar exists
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_fire.altar) return
        // The altar check runs on any Level, but only a ServerLevel gets past here, because
        // m_8875_ is called on the smart-cast ServerLevel.
        if (world !is ServerLevel) return

        world.m_8875_().m_163774_(ResourceLocation("rsmc", "fire_altar")).ifPresent {
            it.m_74536_(world, structurePosition, structurePosition, StructurePlaceSettings(), world.f_46441_, 4)
        }

        val rand = world.f_46441_.asKotlinRandom()
        val brown = Blocks.f_50299_.m_49966_()

        // Each of the 20 patches gets its own centre and radii. nextInt(3, 7) yields 3 to 6, so
        // the smaller upper tier uses 2 to 5 and neither radius reaches zero.
        for (i in 0 until 20) {
            val pos = randomOffset(center, rand)

            val rx = rand.nextInt(3, 7)
            val ry = rand.nextInt(3, 7)

            ellipse(world, pos, rx, ry, brown)
            ellipse(world, pos.m_7494_(), rx - 1, ry - 1, brown)
        }
    }

    private fun ellipse(world: Level, pos: BlockPos, rx: Int, ry: Int, brown: BlockState) {
        val rx2 = rx * rx
        val ry2 = ry * ry
        val rd = rx2 * ry2

        for (x in -rx..rx) {
            val x2 = x * x

            for (y in -ry..ry) {
                val y2 = y * y
                // d <= 0 is x²/rx² + y²/ry² <= 1 multiplied through by rd, which keeps the math in
                // integers. With rx 3 and ry 4, point (3, 0) gives 144 - 144 = 0 and is kept,
                // while (3, 1) gives 9 and is skipped.
                val d = x2 * ry2 + y2 * rx2 - rd
                if (d > 0) continue

                // The loop's y is passed as the third offset argument, while the second argument
                // is fixed at GROUND_OFFSET + 1.
                world.m_7731_(pos.m_142082_(x, GROUND_OFFSET + 1, y), brown, 2)
            }
        }
    }

    override fun addLayers(layers: MutableList<FlatLayerInfo>) {
        layers.add(FlatLayerInfo(1, Blocks.f_50752_))
        layers.add(FlatLayerInfo(59, Blocks.f_50069_))
        layers.add(FlatLayerInfo(1, Blocks.f_49991_))
    }

    private fun randomOffset(origin: BlockPos, rand: Random) : BlockPos {
        val azimuth = rand.nextDouble() * 2 * PI
        // The upper bound is exclusive, so size is 26 to 39. toInt truncates toward zero, so
        // points near an axis land slightly closer than size.
        val size = rand.nextInt(MINIMUM_OFFSET, MAXIMUM_OFFSET)
        val x = size * cos(azimuth)
        val z = size * sin(azimuth)
        return origin.m_142082_(x.toInt(), 0, z.toInt())
    }
}
