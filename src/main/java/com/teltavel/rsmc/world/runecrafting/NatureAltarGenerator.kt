/*
 * On a ServerLevel without the nature altar, places the rsmc:nature_altar template, then scatters
 * 720 tree features, 60 single blocks and one rectangular lake. Every scattered position comes
 * from randomOffset, relative to ground and driven by the level's random source. A missing
 * template returns before any scattering happens.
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
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings

/**
 * Randomly generates trees within the map
 */
object NatureAltarGenerator : AltarGenerator
{
    private val center = BlockPos(0, 64, 0)
    private val structurePosition = center.m_142082_(-11, -2, -11)

    private const val MINIMUM_OFFSET = 15
    private const val MAXIMUM_OFFSET = 128
    private const val GROUND_OFFSET = -3

    override val portals = arrayOf(center.m_142082_(0, 1, 7))

    override fun generate(world: Level) {
        //Only create if no altar exists
        if (world.m_8055_(center.m_7494_()).m_60734_() == ItemLibrary.kit_nature.altar) return
        if (world !is ServerLevel) return

        val structureManager = world.m_8875_()
        val structure = structureManager.getOrNull(ResourceLocation("rsmc", "nature_altar")) ?: return

        structure.m_74536_(world, structurePosition, structurePosition, StructurePlaceSettings(), world.f_46441_, 4)

        val rand = world.f_46441_.asKotlinRandom()
        val ground = center.m_142082_(0, GROUND_OFFSET + 1, 0)

        for (i in 0 until 720) {
            // nextInt(10) != 0 holds for 9 of the 10 values, so about 90% of trees use
            // kit_wood_common and the rest use kit_wood_oak.
            val generator = if (rand.nextInt(10) != 0)
                ItemLibrary.kit_wood_common.feature
            else ItemLibrary.kit_wood_oak.feature

            generator.generate(world, world.f_46441_, randomOffset(ground, rand))
        }

        val stone = Blocks.f_50079_.m_49966_()
        for (i in 0 until 60) {
            // Passing max 64 with the default min of 15 gives distances of 15 to 63.
            world.m_7731_(randomOffset(ground, rand, 64), stone, 2)
        }

        // Lake
        val water = Blocks.f_49990_.m_49966_()
        val air = Blocks.f_50016_.m_49966_()
        val ir = rand.nextInt(3, 5)
        val jr = rand.nextInt(3, 5)
        // The arguments are max then min, so this distance is 20 to 31. Swapping them would make
        // nextInt throw, because Random.nextInt requires until to be greater than from.
        val waterCenter = randomOffset(ground, rand, 32, 20).m_7495_()
        // ir and jr are each 3 or 4, giving a rectangle of (2ir+1) by (2jr+1) columns, for example
        // 7 by 9 = 63. Each column gets water at its base and air in the 20 positions above it.
        for (i in -ir..ir) {
            for (j in -jr..jr) {
                val pos = waterCenter.m_142082_(i, 0, j)
                world.m_7731_(pos, water, 2)
                for (y in 1 until 21) {
                    world.m_7731_(pos.m_142082_(0, y, 0), air, 2)
                }
            }
        }
    }

    override fun addLayers(layers: MutableList<FlatLayerInfo>) {
        layers.add(FlatLayerInfo(1, Blocks.f_50752_))
        layers.add(FlatLayerInfo(57, Blocks.f_50069_))
        layers.add(FlatLayerInfo(3, Blocks.f_50493_))
        layers.add(FlatLayerInfo(1, Blocks.f_50440_))
    }

    private fun randomOffset(
        origin: BlockPos,
        rand: Random,
        max: Int = MAXIMUM_OFFSET,
        min: Int = MINIMUM_OFFSET) : BlockPos {
        val azimuth = rand.nextDouble() * 2 * PI
        val size = rand.nextInt(min, max)
        val x = size * cos(azimuth)
        val z = size * sin(azimuth)
        return origin.m_142082_(x.toInt(), 0, z.toInt())
    }
}
