// Stand-in for the host: the 16x16 column a block position lies in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos && ((ChunkPos) o).f_45578_ == f_45578_ && ((ChunkPos) o).f_45579_ == f_45579_;
    }

    /**
     * Hashes as 31*x+z, while Minecraft's ChunkPos mixes the coordinates differently.
     */
    @Override
    public int hashCode() { return 31 * f_45578_ + f_45579_; }

    @Override
    public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
