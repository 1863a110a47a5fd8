// Stand-in for the host: a level's saved data by name, read from and saved to <folder>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data != null) return data;
        T created = create.get();
        m_164855_(name, created);
        return created;
    }

    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return m_164861_(load, create, name);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            data = readSavedData(load, name);
            cache.put(name, data);
        }
        return (T) data;
    }

    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data != null) data.m_77757_(getDataFile(name));
        });
    }

    private File getDataFile(String name) { return new File(dataFolder, name + ".dat"); }

    /**
     * A read failure throws UncheckedIOException here, whereas the game logs the error and returns
     * null, so its create supplier runs instead; this stub also applies no data version upgrade to
     * the stored tag.
     */
    private <T extends SavedData> T readSavedData(Function<CompoundTag, T> load, String name) {
        File file = getDataFile(name);
        if (!file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Not a compound: " + file);
            in.readUTF();
            CompoundTag root = (CompoundTag) Tag.read(Tag.TAG_COMPOUND, in);
            return load.apply(root.getCompound("data"));
        } catch (IOException e) {
            throw new UncheckedIOException("Error loading saved data: " + name, e);
        }
    }
}
