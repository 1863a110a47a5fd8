package com.teltavel.rsmc.library.feature

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.library.item.ItemLibrary
import java.util.function.Supplier
import net.minecraft.core.Holder
import net.minecraft.data.worldgen.features.FeatureUtils
import net.minecraft.data.worldgen.placement.PlacementUtils
import net.minecraft.world.level.levelgen.GenerationStep
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration
import net.minecraft.world.level.levelgen.placement.BiomeFilter
import net.minecraft.world.level.levelgen.placement.CountPlacement
import net.minecraft.world.level.levelgen.placement.InSquarePlacement
import net.minecraft.world.level.levelgen.placement.PlacedFeature
import net.minecraft.world.level.levelgen.placement.PlacementModifier
import net.minecraft.world.level.levelgen.placement.RarityFilter
import net.minecraftforge.event.world.BiomeLoadingEvent
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The mod's world-generation features, and the biome listener that adds ores, herbs, trees and
 * altar ruins to every biome as it loads.
 */
object FeatureLibrary {
    private val FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "rsmc")

    fun register(bus: IEventBus) {
        FEATURES.register(bus)
    }

    fun <T : Feature<NoneFeatureConfiguration>> register(name: String, factory: () -> T): RegistryObject<T> =
        FEATURES.register(name, Supplier(factory))

    /**
     * count tries per chunk, each spread over the chunk's columns at a height from heightRange.
     */
    fun commonOrePlacement(count: Int, heightRange: PlacementModifier): List<PlacementModifier> =
        listOf(CountPlacement.m_191628_(count), InSquarePlacement.m_191715_(), heightRange, BiomeFilter.m_191561_())

    /**
     * One in chance chunks gets the feature, on the surface of a random column.
     */
    private fun surface(name: String, feature: Feature<NoneFeatureConfiguration>, chance: Int): Holder<PlacedFeature> =
        PlacementUtils.m_206513_(name, FeatureUtils.m_206485_(name, feature), RarityFilter.m_191900_(chance),
            InSquarePlacement.m_191715_(), PlacementUtils.f_195353_, BiomeFilter.m_191561_())

    // Built at the first biome, after registration. Trees take the same tier scale as herbs.
    private val herbs by lazy { ItemLibrary.herbKits.map { surface("rsmc_herb_${it.materialName}", it.feature, it.featureChance) } }
    private val trees by lazy {
        ItemLibrary.woodKits.map { surface("rsmc_tree_${it.materialName}", it.feature, (it.tierValue * 8).toInt()) }
    }

    @SubscribeEvent
    fun addFeatures(event: BiomeLoadingEvent) {
        val generation = event.generation
        ItemLibrary.oreKits.forEach { generation.m_204201_(GenerationStep.Decoration.UNDERGROUND_ORES, it.placedFeature) }
        herbs.forEach { generation.m_204201_(GenerationStep.Decoration.VEGETAL_DECORATION, it) }
        trees.forEach { generation.m_204201_(GenerationStep.Decoration.VEGETAL_DECORATION, it) }
        if (RSMCConfig.enableRuneAltarRuins.get()) ItemLibrary.runeKits.forEach { it.addBiomeFeatures(event) }
    }
}
