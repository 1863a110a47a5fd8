// Stand-in for the host: registers configured features under minecraft:<name>.
package net.minecraft.data.worldgen.features;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class FeatureUtils {
    public static Holder<ConfiguredFeature<NoneFeatureConfiguration, ?>> m_206485_(String name, Feature<NoneFeatureConfiguration> feature) {
        return m_206488_(name, feature, NoneFeatureConfiguration.f_67816_);
    }

    public static <FC extends FeatureConfiguration, F extends Feature<FC>> Holder<ConfiguredFeature<FC, ?>> m_206488_(String name, F feature, FC config) {
        ResourceKey<ConfiguredFeature<FC, ?>> key = ResourceKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("worldgen/configured_feature")), new ResourceLocation(name));
        // Only wraps key and feature; the game also registers the entry in its built-in
        // configured-feature registry.
        return new Holder.Reference<>(key, new ConfiguredFeature<>(feature, config));
    }
}
