// Stand-in for the host: a feature paired with its configuration.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>> {
    private final F feature;
    private final FC config;

    public ConfiguredFeature(F feature, FC config) {
        this.feature = feature;
        this.config = config;
    }



    // Places the feature at pos (the host's chunk generator argument left out).
    public boolean m_65385_(net.minecraft.world.level.WorldGenLevel level, java.util.Random random, net.minecraft.core.BlockPos pos) {
        return feature.m_142674_(new FeaturePlaceContext<>(level, random, pos, config));
    }
}
