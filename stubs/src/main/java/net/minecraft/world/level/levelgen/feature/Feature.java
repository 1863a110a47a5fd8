// Stand-in for the host: a world-generation feature, placed at an origin through a context.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Feature<FC extends FeatureConfiguration> extends ForgeRegistryEntry<Feature<?>> {
    public static final Feature<OreConfiguration> f_65731_ = new Feature<OreConfiguration>(null) {
        @Override
        public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) {
            OreConfiguration config = context.m_159778_();
            WorldGenLevel level = context.m_159774_();
            Random random = context.m_159776_();
            BlockPos origin = context.m_159777_();
            // This stub scatters size random blocks in a cube around the origin instead of
            // Minecraft's vein shape, and never checks air exposure.
            int radius = Math.max(1, (int) Math.ceil(Math.cbrt(config.f_67839_) / 2));
            boolean placed = false;
            for (int i = 0; i < config.f_67839_; i++) {
                BlockPos pos = origin.m_142082_(random.nextInt(2 * radius + 1) - radius,
                    random.nextInt(2 * radius + 1) - radius, random.nextInt(2 * radius + 1) - radius);
                BlockState current = level.m_8055_(pos);
                for (OreConfiguration.TargetBlockState target : config.f_161005_) {
                    if (target.f_161032_.m_7715_(current, random)) {
                        level.m_7731_(pos, target.f_161033_, 2);
                        placed = true;
                        break;
                    }
                }
            }
            return placed;
        }
    };

    /**
     * The codec is dropped here, whereas Minecraft's Feature keeps it.
     */
    public Feature(Codec<FC> codec) {
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
