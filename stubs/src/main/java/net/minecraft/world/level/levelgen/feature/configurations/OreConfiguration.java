// Stand-in for the host: an ore vein's configuration, the states to set over which blocks, and the vein size.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class OreConfiguration implements FeatureConfiguration {
    public final List<TargetBlockState> f_161005_;
    public final int f_67839_;

    public OreConfiguration(List<TargetBlockState> targetStates, int size, float discardChanceOnAirExposure) {
        this.f_161005_ = targetStates;
        // The air-exposure discard chance is dropped here, whereas Minecraft's OreConfiguration
        // keeps it for placement.
        this.f_67839_ = size;
    }

    public static TargetBlockState m_161021_(RuleTest target, BlockState state) {
        return new TargetBlockState(target, state);
    }

    public static class TargetBlockState {
        public final RuleTest f_161032_;
        public final BlockState f_161033_;

        TargetBlockState(RuleTest target, BlockState state) {
            this.f_161032_ = target;
            this.f_161033_ = state;
        }
    }
}
