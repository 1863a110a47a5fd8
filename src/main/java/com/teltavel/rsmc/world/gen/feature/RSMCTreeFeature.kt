/*
 * Gives tree features a shared placement step: check the ground below the origin and the room
 * above it, replace the block under the origin with a fixed block, then pass a height from
 * getHeight to the subclass's generate. Subclasses build with the trunk and leaf helpers, which
 * place the states fixed in the constructor. The three-argument generate skips both checks and the
 * ground change.
 */
package com.teltavel.rsmc.world.gen.feature

import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.world.BlockGenerator
import com.teltavel.rsmc.world.canSustainPlant
import com.teltavel.rsmc.world.setIfAir

import java.util.Random

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.WorldGenLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.LeavesBlock
import net.minecraft.world.level.block.RotatedPillarBlock
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration
import net.minecraftforge.common.IPlantable

abstract class RSMCTreeFeature(trunk: Block, leaf: Block) : Feature<NoneFeatureConfiguration>(NoneFeatureConfiguration.f_67815_), BlockGenerator {
    /**
     * The axis property is always set to Y, so every log placed through trunk stands upright.
     */
    private val trunk = trunk.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y)
    private val leaf = leaf.m_49966_().m_61124_(LeavesBlock.f_54418_, 1)

    constructor(wood: WoodItemKit): this(wood.log_gen, wood.leaves)

    /**
     * Unlike leaf, this overwrites whatever is at pos.
     */
    fun WorldGenLevel.trunk(pos: BlockPos) {
        m_7471_(pos, false)
        m_7731_(pos, trunk, 2)
    }

    /**
     * Fills only air, so leaves never replace logs or terrain already there.
     */
    fun WorldGenLevel.leaf(pos: BlockPos) {
        setIfAir(pos, leaf)
    }

    final override fun m_142674_(context: FeaturePlaceContext<NoneFeatureConfiguration>): Boolean {
        // Random here to generate a random height.
        val level = context.m_159774_()
        val origin = context.m_159777_()
        val random = context.m_159776_()
        // The height is drawn once and used for both the room check and generate, so the tree that
        // is built matches the height that was checked.
        val height = getHeight(random)
        val pos = origin.m_7495_()

        // The check runs on the block below the origin. With the origin at y 64 and height 5, pos
        // is y 63, and the check fails when 63 + 5 + 1 = 69 reaches the level's m_151558_ value,
        // or when pos is below y 1.
        if (!level.canSustainPlant(pos, Blocks.f_50036_ as IPlantable, height)) return false
        if (!level.m_8055_(origin).m_60795_()) return false

        // This runs only after both checks pass, so a rejected spot is left unchanged.
        level.m_7731_(origin.m_7495_(), Blocks.f_50493_.m_49966_(), 2)
        generate(level, random, origin, height)
        return true
    }

    final override fun generate(level: WorldGenLevel, random: Random, origin: BlockPos) {
        generate(level, random, origin, getHeight(random))
    }

    abstract fun getHeight(rand: Random): Int

    /**
     * Generates the feature at [origin] with the height given by [getHeight].
     */
    abstract fun generate(world: WorldGenLevel, random: Random, origin: BlockPos, height: Int)
}
