// Stand-in for the host: heightmap types, each with the test for the blocks its column height counts.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    private static final Predicate<BlockState> MATERIAL_MOTION_BLOCKING = state -> state.m_60767_().m_76333_();

    public enum Types {
        OCEAN_FLOOR_WG(MATERIAL_MOTION_BLOCKING);

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> m_64299_() { return isOpaque; }
    }
}
