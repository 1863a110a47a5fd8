// Stand-in for the host: the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0),
    UP(Axis.Y, 0, 1, 0),
    NORTH(Axis.Z, 0, 0, -1),
    SOUTH(Axis.Z, 0, 0, 1),
    WEST(Axis.X, -1, 0, 0),
    EAST(Axis.X, 1, 0, 0);

    private final Axis axis;
    private final Vec3i normal;

    Direction(Axis axis, int x, int y, int z) {
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public Axis m_122434_() { return axis; }
    public int m_122429_() { return normal.getX(); }
    public int m_122430_() { return normal.getY(); }
    public int m_122431_() { return normal.getZ(); }

    public enum Axis {
        X, Y, Z
    }
}
