package com.teltavel.rsmc.world.feature

import com.teltavel.rsmc.world.BlockGenerator
import com.teltavel.rsmc.world.canSustainPlant
import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.world.level.WorldGenLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration
import net.minecraftforge.common.IPlantable
import net.minecraftforge.registries.RegistryObject

/**
 * Places one grown plant. The block is read from its registry entry when the feature runs.
 */
class PlantFeature(private val plant: RegistryObject<out Block>) : Feature<NoneFeatureConfiguration>(NoneFeatureConfiguration.f_67815_), BlockGenerator {
    override fun m_142674_(context: FeaturePlaceContext<NoneFeatureConfiguration>): Boolean {
        val level = context.m_159774_()
        val origin = context.m_159777_()
        // The plant needs air at the origin and ground below that sustains a plant, as trees check.
        if (!level.m_8055_(origin).m_60795_()) return false
        if (!level.canSustainPlant(origin.m_7495_(), Blocks.f_50036_ as IPlantable, 1)) return false
        generate(level, context.m_159776_(), origin)
        return true
    }

    override fun generate(level: WorldGenLevel, random: Random, origin: BlockPos) {
        level.m_7731_(origin, plant.get().m_49966_(), 2)
    }
}
