/*
 * Places rune altar ruins for one rune: a ruins block at the origin, recorded with RuinsLocator
 * and ringed by twelve stone posts of random height. The configured type picks the path. PRESET
 * places only in the chunk that holds this rune's pregenerated position and then drops that entry.
 * ONE refuses once RuinsLocator counts any ruins of this kind. MANY has no count limit. ONE and
 * MANY also test the block materials at and below the origin.
 */
package com.teltavel.rsmc.world.gen.feature

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.world.runecrafting.RuinsLocator

import java.util.Random

import net.minecraft.core.BlockPos
import net.minecraft.server.level.WorldGenRegion
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.WorldGenLevel
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.Heightmap
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration

class RuneAltarRuinsFeature(private val rune: RuneItemKit) : Feature<NoneFeatureConfiguration>(NoneFeatureConfiguration.f_67815_) {
    override fun m_142674_(context: FeaturePlaceContext<NoneFeatureConfiguration>): Boolean {

        val type = RSMCConfig.runeAltarGenerationType.get()
        val level = (context.m_159774_() as WorldGenRegion).m_6018_()
        val origin = context.m_159777_()

        // PRESET skips the material checks. Because the entry is removed after a match, a later
        // call finds no position and returns false.
        if (type == GenerationType.PRESET) {
            val pregenData = RuinsLocator.getPregenData(level)
            val preGenPosition = pregenData.get(rune.materialName) ?: return false

            // Chunks are compared rather than blocks, so any origin in the stored position's chunk
            // matches, and the ruins are placed at the origin.
            if (ChunkPos(origin) != ChunkPos(preGenPosition)) {
                return false
            }

            pregenData.remove(rune.materialName)
            return placeRuins(context.m_159774_(), context.m_159776_(), origin)
        }

        if (type == GenerationType.ONE) {
            val currentCount = RuinsLocator.getRuinsCount(level, rune.ruins)
            if (currentCount >= 1) return false
        }

        val material = context.m_159774_().m_8055_(origin).m_60767_()
        if ((material.m_76333_() && !material.m_76336_()) || material.m_76332_())
            return false

        if (!context.m_159774_().m_8055_(origin.m_7495_()).m_60767_().m_76333_()) {
            return false
        }

        return placeRuins(context.m_159774_(), context.m_159776_(), origin)
    }

    private fun placeRuins(level: WorldGenLevel, random: Random, origin: BlockPos): Boolean {

        level.m_7731_(origin, rune.ruins.m_49966_(), 2)
        RuinsLocator.addAltarRuins(level.m_6018_(), rune.ruins, origin)

        val altarStone = ItemLibrary.block_rune_altar_stone.get().m_49966_()
        // The four corner posts at (±3, ±3) rise at most 2 blocks. The eight posts at (±4, ±1) and
        // (±1, ±4) rise at most 3.
        generatePost(level, origin.m_142082_(-3, 0, -3), altarStone, 2, random)
        generatePost(level, origin.m_142082_(-3, 0, 3), altarStone, 2, random)
        generatePost(level, origin.m_142082_(3, 0, -3), altarStone, 2, random)
        generatePost(level, origin.m_142082_(3, 0, 3), altarStone, 2, random)

        generatePost(level, origin.m_142082_(4, 0, -1), altarStone, 3, random)
        generatePost(level, origin.m_142082_(4, 0, 1), altarStone, 3, random)
        generatePost(level, origin.m_142082_(-4, 0, -1), altarStone, 3, random)
        generatePost(level, origin.m_142082_(-4, 0, 1), altarStone, 3, random)
        generatePost(level, origin.m_142082_(-1, 0, 4), altarStone, 3, random)
        generatePost(level, origin.m_142082_(1, 0, 4), altarStone, 3, random)
        generatePost(level, origin.m_142082_(-1, 0, -4), altarStone, 3, random)
        generatePost(level, origin.m_142082_(1, 0, -4), altarStone, 3, random)

        return true
    }

    private fun generatePost(world: WorldGenLevel, pos: BlockPos, stone: BlockState, height: Int, random: Random) {
        // Each post starts at the OCEAN_FLOOR_WG top of its own column, so the posts follow the
        // terrain rather than the origin's y.
        val top = world.m_5452_(Heightmap.Types.OCEAN_FLOOR_WG, pos)
        // Averaging two rolls of 0..height favours middle values. For height 3, rolls of 3 and 2
        // give 5 / 2 = 2 blocks, and two zeros give no post.
        val y = (random.nextInt(height + 1) + random.nextInt(height + 1)) / 2
        repeat(y) {
            world.m_7731_(top.m_6630_(it), stone, 2)
        }
    }

    enum class GenerationType {
        PRESET,
        ONE,
        MANY
    }
}
