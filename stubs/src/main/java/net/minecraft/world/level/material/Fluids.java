// Stand-in for the host: the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public class Fluids {
    public static final Fluid EMPTY = new Fluid(() -> Blocks.AIR.m_49966_());
    public static final Fluid WATER = new Fluid(() -> Blocks.WATER.m_49966_());
    public static final Fluid LAVA = new Fluid(() -> Blocks.LAVA.m_49966_());
}
