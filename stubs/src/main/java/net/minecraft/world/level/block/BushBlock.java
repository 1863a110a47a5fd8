// Stand-in for the host: a small plant that stands on dirt or grass.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.common.IPlantable;

public class BushBlock extends Block implements IPlantable {
    public BushBlock(Properties properties) { super(properties); }

    public boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) {
        // Judges the ground by material, while vanilla accepts blocks tagged as dirt, and
        // farmland.
        return ground.m_60767_() == Material.f_76314_ || ground.m_60767_() == Material.f_76315_;
    }

    public BlockState getPlant(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() == this ? state : m_49966_();
    }
}
