// Stand-in for the host: a server's level of one dimension, with its saved data, structure templates and biome ids.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    public final MinecraftServer server;
    private final PrimaryLevelData levelData = new PrimaryLevelData();
    private final DimensionDataStorage dataStorage;
    private final Map<Long, ResourceKey<Biome>> biomes = new HashMap<>();
    private ResourceKey<Biome> defaultBiome = Biomes.f_48202_;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public MinecraftServer m_142572_() { return server; }

    @Override
    public LevelData m_6106_() { return levelData; }

    @Override
    public ServerLevel m_6018_() { return this; }

    public StructureManager m_8875_() { return server.m_129909_(); }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        ResourceKey<Biome> key = biomes.getOrDefault(column(pos), defaultBiome);
        return new Holder.Reference<>(key, Biomes.get(key));
    }

    // Sets the biome id of the column at pos, or of the whole level when pos is null.
    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) {
        if (pos == null) defaultBiome = biome;
        else biomes.put(column(pos), biome);
    }

    // The nearest column within radius of pos whose biome passes the test: pos itself, a column
    // given its own biome, or a step away from pos where the level's biome passes.
    public Pair<BlockPos, Holder<Biome>> findNearestBiome(Predicate<Holder<Biome>> test, BlockPos pos, int radius, int step) {
        if (test.test(m_204166_(pos))) return Pair.of(pos, m_204166_(pos));
        BlockPos best = null;
        long bestDistance = Long.MAX_VALUE;
        for (long key : biomes.keySet()) {
            BlockPos at = new BlockPos((int) (key >> 32), pos.m_123342_(), (int) key);
            long dx = at.m_123341_() - pos.m_123341_(), dz = at.m_123343_() - pos.m_123343_();
            if (Math.max(Math.abs(dx), Math.abs(dz)) > radius || !test.test(m_204166_(at))) continue;
            if (dx * dx + dz * dz < bestDistance) {
                best = at;
                bestDistance = dx * dx + dz * dz;
            }
        }
        if (best == null && test.test(new Holder.Reference<>(defaultBiome, Biomes.get(defaultBiome)))) {
            for (int d = step; d <= radius && best == null; d += step) {
                BlockPos at = pos.m_142082_(d, 0, 0);
                if (!biomes.containsKey(column(at))) best = at;
            }
        }
        return best == null ? null : Pair.of(best, m_204166_(best));
    }

    private static long column(BlockPos pos) {
        return ((long) pos.m_123341_() << 32) | (pos.m_123343_() & 0xFFFFFFFFL);
    }

    // One game tick: time advances, then entities and block entities tick.
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        setGameTime(m_46467_() + 1);
        for (Entity entity : m_142646_()) {
            if (!entity.m_146910_()) entity.tick();
        }
        m_46463_();
    }

    public void saveData() { dataStorage.m_78151_(); }
}
