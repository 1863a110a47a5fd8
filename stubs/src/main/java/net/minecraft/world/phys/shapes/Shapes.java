// Stand-in for the host: the shape factory.
package net.minecraft.world.phys.shapes;

import java.util.Collections;
import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(Collections.emptyList());
    private static final VoxelShape BLOCK = m_83048_(0, 0, 0, 1, 1, 1);

    public static VoxelShape m_83040_() { return EMPTY; }
    public static VoxelShape empty() { return m_83040_(); }
    public static VoxelShape m_83144_() { return BLOCK; }

    /**
     * Reversed bounds are swapped into order by AABB here, where the game's box throws
     * IllegalArgumentException.
     */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(Collections.singletonList(new AABB(x1, y1, z1, x2, y2, z2)));
    }
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return m_83048_(x1, y1, z1, x2, y2, z2);
    }
}
