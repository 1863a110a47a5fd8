// Stand-in for the host: moves a position to the top of a heightmap.
package net.minecraft.world.level.levelgen.placement;

import java.util.Random;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;

public class HeightmapPlacement extends PlacementModifier {
    private final Heightmap.Types heightmap;

    private HeightmapPlacement(Heightmap.Types heightmap) {
        this.heightmap = heightmap;
    }

    public static HeightmapPlacement m_191701_(Heightmap.Types heightmap) { return new HeightmapPlacement(heightmap); }

    /**
     * Minecraft skips columns not above the build minimum, while this stub keeps all.
     */
    @Override
    public Stream<BlockPos> getPositions(WorldGenLevel level, Random random, BlockPos pos) { return Stream.of(level.m_5452_(heightmap, pos)); }
}
