// Stand-in for the host: a server's level of one dimension, with its saved data, structure templates, biome ids and, in the overworld, plain terrain generated near players.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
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
    // Per chunk: true once it has its terrain, false where a block was set before it generated; and the chunks whose features are placed.
    private final Map<Long, Boolean> terrain = new HashMap<>();
    private final Set<Long> decorated = new HashSet<>();
    private static final int SEA_LEVEL = 63, RANDOM_TICK_SPEED = 3;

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

    // The host line `biome NAME`: the columns of the chunks within two of pos's, so that chunks generated a step further are of it too.
    public void setBiomeAround(BlockPos pos, ResourceKey<Biome> biome) {
        int x0 = (pos.m_123341_() >> 4) - 2 << 4, z0 = (pos.m_123343_() >> 4) - 2 << 4;
        for (int x = x0; x < x0 + 80; x++) for (int z = z0; z < z0 + 80; z++) setBiome(new BlockPos(x, 0, z), biome);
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

    private static long chunk(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    // Every dimension reads the overworld's clock, which only the overworld advances.
    @Override
    public long m_46467_() {
        return dimension() == OVERWORLD ? super.m_46467_() : server.m_129783_().m_46467_();
    }

    // The plain terrain of a generated chunk: stone up to 59, dirt to 62, and at sea level grass, or water where the biome is an ocean or river.
    @Override
    protected BlockState ground(BlockPos pos) {
        int y = pos.m_123342_();
        if (y > SEA_LEVEL || !terrain.getOrDefault(chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4), false)) return super.ground(pos);
        if (y < SEA_LEVEL) return (y >= SEA_LEVEL - 3 ? Blocks.DIRT : Blocks.STONE).m_49966_();
        String biome = m_204166_(pos).m_203543_().get().location().m_135815_();
        return (biome.endsWith("ocean") || biome.endsWith("river") ? Blocks.WATER : Blocks.GRASS_BLOCK).m_49966_();
    }

    // A block set in a chunk not generated yet keeps that chunk free of terrain.
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        terrain.putIfAbsent(chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4), false);
        return super.m_7731_(pos, state, flags);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        if (entity instanceof Player) generateAround(entity.m_142538_());
        return true;
    }

    // The overworld's chunks within one of pos: each gets its features (once its neighbours have their terrain, as features
    // may reach into them), step by step as its biome lists them after its loading event.
    private void generateAround(BlockPos pos) {
        if (dimension() != OVERWORLD) return;
        for (int cx = (pos.m_123341_() >> 4) - 1; cx <= (pos.m_123341_() >> 4) + 1; cx++)
            for (int cz = (pos.m_123343_() >> 4) - 1; cz <= (pos.m_123343_() >> 4) + 1; cz++) {
                if (!decorated.add(chunk(cx, cz))) continue;
                for (int nx = cx - 1; nx <= cx + 1; nx++) for (int nz = cz - 1; nz <= cz + 1; nz++) terrain.putIfAbsent(chunk(nx, nz), true);
                BlockPos corner = new BlockPos(cx * 16, 0, cz * 16);
                var generation = server.biomeGeneration(m_204166_(corner.m_142082_(8, SEA_LEVEL, 8)).m_203543_().get());
                Random random = new Random(chunk(cx, cz));
                for (GenerationStep.Decoration step : GenerationStep.Decoration.values())
                    for (Holder<PlacedFeature> feature : generation.getFeatures(step)) feature.m_203334_().m_191782_(new WorldGenRegion(this), random, corner);
            }
    }

    // The host's random ticks: in each 16-block section of the chunks within one of a player, RANDOM_TICK_SPEED random blocks a tick.
    private void randomTicks() {
        Set<Long> chunks = new LinkedHashSet<>();
        for (Player player : m_6907_()) {
            int x = player.m_142538_().m_123341_() >> 4, z = player.m_142538_().m_123343_() >> 4;
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) chunks.add(chunk(x + dx, z + dz));
        }
        for (long key : chunks)
            for (int y = m_141937_(); y < m_151558_(); y += 16)
                for (int i = 0; i < RANDOM_TICK_SPEED; i++) {
                    BlockPos pos = new BlockPos((int) (key >> 32) * 16 + f_46441_.nextInt(16), y + f_46441_.nextInt(16), (int) key * 16 + f_46441_.nextInt(16));
                    BlockState state = m_8055_(pos);
                    if (state.m_60823_()) state.m_60735_(this, pos, f_46441_);
                }
    }

    // One game tick: time advances (in the overworld), chunks near players generate and take their random ticks, then entities and block entities tick.
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        if (dimension() == OVERWORLD) setGameTime(m_46467_() + 1);
        for (Player player : m_6907_()) generateAround(player.m_142538_());
        randomTicks();
        for (Entity entity : m_142646_()) {
            if (!entity.m_146910_()) entity.tick();
        }
        m_46463_();
    }

    public void saveData() { dataStorage.m_78151_(); }
}
