// Stand-in for the host: an immutable block position.
package net.minecraft.core;

import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vec3 v) { this(v.f_82479_, v.f_82480_, v.f_82481_); }
    public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }

    public BlockPos m_142082_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }
    public BlockPos offset(int dx, int dy, int dz) { return m_142082_(dx, dy, dz); }
    public BlockPos m_141952_(Vec3i v) { return m_142082_(v.getX(), v.getY(), v.getZ()); }

    public BlockPos m_5484_(Direction d, int n) {
        return m_142082_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
    }
    public BlockPos m_142300_(Direction d) { return m_5484_(d, 1); }

    public BlockPos m_7494_() { return m_5484_(Direction.UP, 1); }
    public BlockPos m_6630_(int n) { return m_5484_(Direction.UP, n); }
    public BlockPos m_7495_() { return m_5484_(Direction.DOWN, 1); }
    public BlockPos m_6625_(int n) { return m_5484_(Direction.DOWN, n); }
    public BlockPos m_142127_() { return m_5484_(Direction.NORTH, 1); }
    public BlockPos m_142128_() { return m_5484_(Direction.SOUTH, 1); }
    public BlockPos m_142125_() { return m_5484_(Direction.WEST, 1); }
    public BlockPos m_142126_() { return m_5484_(Direction.EAST, 1); }
    public BlockPos above() { return m_7494_(); }
    public BlockPos above(int n) { return m_6630_(n); }
    public BlockPos below() { return m_7495_(); }

    public BlockPos m_7954_(Rotation rotation) {
        switch (rotation) {
            case CLOCKWISE_90: return new BlockPos(-z, y, x);
            case CLOCKWISE_180: return new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90: return new BlockPos(z, y, -x);
            default: return this;
        }
    }

    public BlockPos m_7949_() { return this; }
}
