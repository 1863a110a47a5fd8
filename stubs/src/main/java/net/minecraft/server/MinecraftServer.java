// Stand-in for the host: the server, its levels by dimension, its biomes' generation settings, its structure templates, its folders and its players' saves.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;

public class MinecraftServer {
    private final File serverDirectory;
    private final Path worldPath;
    private final StructureManager structureManager = new StructureManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<ResourceKey<Biome>, BiomeGenerationSettingsBuilder> biomeGeneration = new LinkedHashMap<>();

    // The overworld is made with the server; other dimensions with createLevel.
    public MinecraftServer(File serverDirectory, Path worldPath) {
        this.serverDirectory = serverDirectory;
        this.worldPath = worldPath;
        net.minecraftforge.server.ServerLifecycleHooks.setCurrentServer(this);
        createLevel(Level.OVERWORLD);
    }

    // A new level is announced with WorldEvent.Load.
    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        ServerLevel existing = levels.get(dimension);
        if (existing != null) return existing;
        Path folder = dimension == Level.OVERWORLD ? worldPath
            : worldPath.resolve("dimensions").resolve(dimension.location().m_135827_()).resolve(dimension.location().m_135815_());
        ServerLevel level = new ServerLevel(this, dimension, folder.resolve("data").toFile());
        levels.put(dimension, level);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.WorldEvent.Load(level));
        return level;
    }

    // A biome's placed features, as the listeners of its loading event, posted once per biome, leave them.
    public BiomeGenerationSettingsBuilder biomeGeneration(ResourceKey<Biome> biome) {
        return biomeGeneration.computeIfAbsent(biome, key -> {
            BiomeGenerationSettingsBuilder generation = new BiomeGenerationSettingsBuilder();
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(key.location(), generation));
            return generation;
        });
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    public ServerLevel overworld() { return m_129783_(); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public StructureManager m_129909_() { return structureManager; }

    public File m_129971_(String name) { return new File(serverDirectory, name); }

    public Path m_129843_(LevelResource resource) { return worldPath.resolve(resource.m_78187_()).normalize(); }

    // A player's saved tag, in playerdata/<uuid>.dat: written as the player leaves, read back as it joins.
    public void savePlayer(ServerPlayer player) throws IOException {
        Path file = playerFile(player);
        Files.createDirectories(file.getParent());
        // The file holds the tag uncompressed, in the packet encoding, where Minecraft writes
        // playerdata .dat files GZIP-compressed.
        Files.write(file, new FriendlyByteBuf().writeNbt(player.serializeNBT()).array());
    }

    public void loadPlayer(ServerPlayer player) throws IOException {
        Path file = playerFile(player);
        if (Files.exists(file)) player.deserializeNBT(new FriendlyByteBuf(Files.readAllBytes(file)).readNbt());
    }

    private Path playerFile(ServerPlayer player) {
        return m_129843_(new LevelResource("playerdata")).resolve(player.m_142081_() + ".dat");
    }

    /**
     * Only the levels tick here, in the order they were created; Minecraft's server tick also
     * ticks connections and the player list and autosaves at intervals.
     */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : levels.values()) level.m_8793_(hasTimeLeft);
    }

    public void saveAll() {
        for (ServerLevel level : levels.values()) level.saveData();
    }
}
