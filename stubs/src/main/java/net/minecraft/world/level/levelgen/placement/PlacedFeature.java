// Stand-in for the host: a configured feature with the placement modifiers it is placed through.
package net.minecraft.world.level.levelgen.placement;

import java.util.Random;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public class PlacedFeature {
    private final Holder<ConfiguredFeature<?, ?>> feature;
    private final List<PlacementModifier> placement;

    public PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
        this.feature = feature;
        this.placement = List.copyOf(placement);
    }



    // As the host places it in a chunk from the chunk's corner: each modifier in turn maps every position to
    // its own (count, spread, height, filters), then the feature is tried at each position left.
    public boolean m_191782_(WorldGenLevel level, Random random, BlockPos origin) {
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : placement) positions = positions.flatMap(pos -> modifier.getPositions(level, random, pos));
        boolean placed = false;
        for (BlockPos pos : positions.toList()) placed |= feature.m_203334_().m_65385_(level, random, pos);
        return placed;
    }
}
