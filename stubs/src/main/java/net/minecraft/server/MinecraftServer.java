// Stand-in for the host: the server, its levels by dimension, its structure templates and its folders.
package net.minecraft.server;

import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureManager;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final File serverDirectory;
    private final Path worldPath;
    private final StructureManager structureManager = new StructureManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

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

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    public ServerLevel overworld() { return m_129783_(); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public StructureManager m_129909_() { return structureManager; }

    public File m_129971_(String name) { return new File(serverDirectory, name); }

    public Path m_129843_(LevelResource resource) { return worldPath.resolve(resource.m_78187_()).normalize(); }

    public void m_5705_(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : levels.values()) level.m_8793_(hasTimeLeft);
    }

    public void saveAll() {
        for (ServerLevel level : levels.values()) level.saveData();
    }
}
