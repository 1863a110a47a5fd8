// Stand-in for the host: heightmap types, each with the test for the blocks its column height counts.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    private static final Predicate<BlockState> NOT_AIR = state -> !state.m_60795_();
    private static final Predicate<BlockState> MATERIAL_MOTION_BLOCKING = state -> state.m_60767_().m_76333_();
    private static final Predicate<BlockState> BLOCKS_MOTION_OR_FLUID = state -> state.m_60767_().m_76333_() || state.m_60767_().m_76332_();

    public enum Types {
        WORLD_SURFACE_WG(NOT_AIR),
        WORLD_SURFACE(NOT_AIR),
        OCEAN_FLOOR_WG(MATERIAL_MOTION_BLOCKING),
        OCEAN_FLOOR(MATERIAL_MOTION_BLOCKING),
        MOTION_BLOCKING(BLOCKS_MOTION_OR_FLUID),
        MOTION_BLOCKING_NO_LEAVES(BLOCKS_MOTION_OR_FLUID.and(state -> !(state.m_60734_() instanceof LeavesBlock)));

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> m_64299_() { return isOpaque; }
    }
}
