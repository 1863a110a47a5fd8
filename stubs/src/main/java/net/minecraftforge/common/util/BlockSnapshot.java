// Stand-in for the host: a block position and the state it had before a change.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps only level, position and old state; Forge's also keeps dimension, flags and block data.
 */
public class BlockSnapshot {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState replacedBlock;

    public BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState replacedBlock) {
        this.level = level;
        this.pos = pos;
        this.replacedBlock = replacedBlock;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getReplacedBlock() {
        return replacedBlock;
    }

    public BlockState getCurrentBlock() {
        return level.m_8055_(pos);
    }
}
