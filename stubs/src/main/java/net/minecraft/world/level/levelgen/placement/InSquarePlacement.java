// Stand-in for the host: spreads a position randomly over its chunk's 16 by 16 columns.
package net.minecraft.world.level.levelgen.placement;

import java.util.Random;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;

public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement m_191715_() { return INSTANCE; }

    @Override
    public Stream<BlockPos> getPositions(WorldGenLevel level, Random random, BlockPos pos) {
        return Stream.of(pos.m_142082_(random.nextInt(16), 0, random.nextInt(16)));
    }
}
