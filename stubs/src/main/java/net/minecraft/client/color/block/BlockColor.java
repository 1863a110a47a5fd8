// Stand-in for the host: BlockColor, the tint of a placed block per tint index (the world and position may be null).
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockColor {
    int m_92566_(BlockState state, BlockGetter level, BlockPos pos, int tintIndex);
}
