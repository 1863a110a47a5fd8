/*
 * Builds an enclosed space around the earth altar. It places the earth_altar template, then uses
 * circle and ring to lay a brick floor, ceiling and wall of radius 32, and raises ten brick
 * pillars at random spots. It then makes 40 attempts at fence-and-torch markers. randomOffset
 * supplies every random spot, all drawn from one Kotlin wrapper of the level random, so pillar and
 * marker placement follow that one sequence.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.item.ItemLibrary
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
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

object EarthAltarGenerator : AltarGenerator {

    private val center = BlockPos(0, 64, 0)
    private val structurePosition = center.m_142082_(-14, -3, -14)

    override val portals: Array<BlockPos> = arrayOf(center.m_142082_(0, -2, -12))

    private val RADIUS = 32
    private val MINIMUM_OFFSET = 20
    private val MAXIMUM_OFFSET = 30
    private val GROUND_OFFSET = -4
    private val CEILING_OFFSET = 8

    override fun generate(world: Level) {
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_earth.altar)
            return
        if (world !is ServerLevel)
            return

        val manager = world.m_8875_()
        manager.m_163774_(ResourceLocation("rsmc", "earth_altar")).ifPresent { template ->
            template.m_74536_(
                world,
                structurePosition,
                structurePosition,
                StructurePlaceSettings(),
                world.f_46441_,
                4,
            )
        }

        val brick = Blocks.f_50546_.m_49966_()

        // Floor and ceiling
        circle(world, center.m_142082_(0, GROUND_OFFSET, 0), brick, RADIUS)
        circle(world, center.m_142082_(0, CEILING_OFFSET, 0), brick, RADIUS)

        // Walls
        for (h in -3..7) {
            // The range -3..7 is exactly the values strictly between GROUND_OFFSET (-4) and
            // CEILING_OFFSET (8); these literals will not follow those constants if they change.
            ring(world, center.m_6630_(h), brick, RADIUS)
        }

        val rand = world.f_46441_.asKotlinRandom()

        // Inner terrain
        for (i in 0..9) {
            val pos = center.randomOffset(rand)
            // The upper bound of nextInt is exclusive, so each pillar has radius 2 or 3.
            val rad = rand.nextInt(2, 4)
            for (h in -3..7) {
                circle(world, pos.m_6630_(h), brick, rad)
            }
        }

        // Paths
        val fence = ItemLibrary.kit_wood_common.fence.m_49966_()
        val torch = Blocks.f_50081_.m_49966_()
        val air = Blocks.f_50016_.m_49966_()

        for (i in 0 until 40) {
            val pos = center.randomOffset(rand).m_142082_(0, -3, 0)
            // Attempts whose block at pos fails m_60795_ are dropped, so fewer than 40 markers may
            // appear.
            if (!world.m_8055_(pos).m_60795_()) continue

            // Clears a 3x3 patch two layers tall, including pos itself; the fence and torch are
            // written afterwards so the clearing does not remove them.
            for (x in -1..1) {
                for (z in -1..1) {
                    val loc = pos.m_142082_(x, 0, z)

                    world.m_7731_(loc, air, 2)
                    world.m_7731_(loc.m_7494_(), air, 2)
                }
            }

            world.m_7731_(pos, fence, 2)
            world.m_7731_(pos.m_7494_(), torch, 2)
        }
    }

    private fun ring(world: Level, pos: BlockPos, block: BlockState, radius: Int) {
        // For radius 32, rm is 992 and rp is 1056. The cell (32,0) gives 1024 and is set, (31,0)
        // gives 961 and is skipped, and (31,8) gives 1025 and is set, so the band is about one
        // block thick.
        val rp = radius * radius + radius
        val rm = radius * radius - radius

        for (x in -radius..radius) {
            val x2 = x * x

            for (z in -radius..radius) {
                val z2 = z * z

                if (x2 + z2 > rm && x2 + z2 < rp) {
                    world.m_7731_(pos.m_142082_(x, 0, z), block, 2)
                }
            }
        }
    }

    private fun circle(world: Level, pos: BlockPos, block: BlockState, radius: Int) {
        // For radius 2, rp is 6: (2,1) gives 5 and is set, while (2,2) gives 8 and is skipped.
        val rp = radius * radius + radius

        for (x in -radius..radius) {
            val x2 = x * x

            for (z in -radius..radius) {
                val z2 = z * z

                if (x2 + z2 < rp) {
                    world.m_7731_(pos.m_142082_(x, 0, z), block, 2)
                }
            }
        }
    }

    private fun BlockPos.randomOffset(rand: Random): BlockPos {
        val azimuth = rand.nextDouble() * 2 * Math.PI
        // size runs from 20 to 29. For size 25 at azimuth π/3, x is 12.5 and z is about 21.65,
        // which toInt truncates to 12 and 21.
        val size = rand.nextInt(MINIMUM_OFFSET, MAXIMUM_OFFSET)
        val x = size * cos(azimuth)
        val z = size * sin(azimuth)

        return m_142082_(x.toInt(), 0, z.toInt())
    }
}
