// Stand-in for the host: one step of a placed feature's placement (count, spread, height, filter).
package net.minecraft.world.level.levelgen.placement;

import java.util.Random;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;

public abstract class PlacementModifier {
    // The positions this step makes of one position: here the position itself.
    public Stream<BlockPos> getPositions(WorldGenLevel level, Random random, BlockPos pos) { return Stream.of(pos); }
}
