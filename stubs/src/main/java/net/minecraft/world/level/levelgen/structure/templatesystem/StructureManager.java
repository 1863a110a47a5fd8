// Stand-in for the host: the structure templates by id, read once from data/<namespace>/structures/<path>.nbt.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class StructureManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> structureRepository = new HashMap<>();

    public Optional<StructureTemplate> m_163774_(ResourceLocation id) {
        return structureRepository.computeIfAbsent(id, this::loadFromResource);
    }

    private Optional<StructureTemplate> loadFromResource(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = StructureManager.class.getClassLoader();
        // Reads only from the classpath, unlike Minecraft, which also searches generated files and
        // data packs.
        try (InputStream raw = loader.getResourceAsStream(path)) {
            if (raw == null) return Optional.empty();
            DataInputStream in = new DataInputStream(new GZIPInputStream(raw));
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Not a compound: " + path);
            in.readUTF();
            StructureTemplate template = new StructureTemplate();
            template.m_74638_((CompoundTag) Tag.read(Tag.TAG_COMPOUND, in));
            return Optional.of(template);
        } catch (IOException e) {
            // A read error throws here, whereas Minecraft logs it and returns an empty result.
            throw new UncheckedIOException("Couldn't load structure " + id, e);
        }
    }
}
