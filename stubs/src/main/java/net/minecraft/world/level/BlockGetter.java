// Stand-in for the host: read access to block states and block entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);
    default BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    BlockEntity m_7702_(BlockPos pos);
    default BlockEntity getBlockEntity(BlockPos pos) { return m_7702_(pos); }

    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
}
