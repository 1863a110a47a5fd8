// Stand-in for the host: a fluid kind (empty, water, lava).
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState defaultState;

    public Fluid(Supplier<BlockState> legacyBlock) {
        this.defaultState = new FluidState(this, legacyBlock);
    }

    public FluidState m_76145_() { return defaultState; }
}
