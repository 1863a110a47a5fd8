// Stand-in for the host: the dead bush, which also stands on sand.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

public class DeadBushBlock extends BushBlock {
    public DeadBushBlock(Properties properties) { super(properties); }

    @Override
    public boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) {
        return ground.m_60767_() == Material.f_76317_ || super.m_6266_(ground, level, pos);
    }
}
