// Stand-in for the host: the fluid held in a block space (source level only).
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid type;
    private final Supplier<BlockState> legacyBlock;

    public FluidState(Fluid type, Supplier<BlockState> legacyBlock) {
        this.type = type;
        this.legacyBlock = legacyBlock;
    }

    public Fluid getType() { return type; }
    public boolean is(Fluid fluid) { return type == fluid; }
    public boolean m_76178_() { return type == Fluids.EMPTY; }
    public boolean isEmpty() { return m_76178_(); }
    public boolean m_76170_() { return !m_76178_(); }
    public BlockState m_76188_() { return legacyBlock.get(); }
}
