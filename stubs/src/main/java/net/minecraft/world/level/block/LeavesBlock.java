// Stand-in for the host: leaves, with their distance to the nearest log.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final IntegerProperty f_54418_ = IntegerProperty.m_61631_("distance", 1, 7);

    public LeavesBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_54418_, 7));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only distance is registered, while vanilla leaves also carry a persistent property.
        builder.m_61104_(f_54418_);
    }
}
