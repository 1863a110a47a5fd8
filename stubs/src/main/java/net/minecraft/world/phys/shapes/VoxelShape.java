// Stand-in for the host: a block's shape, held as a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = new ArrayList<>(boxes); }

    public List<AABB> m_83299_() { return new ArrayList<>(boxes); }
}
