// Stand-in for the host: data kept with a level, saved to a file when marked dirty.
package net.minecraft.world.level.saveddata;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77760_(boolean dirty) { this.dirty = dirty; }

    public void m_77762_() { m_77760_(true); }

    public boolean m_77764_() { return dirty; }

    // Writes {data: save(...)} gzipped to the file when dirty, then clears the mark.
    public void m_77757_(File file) {
        if (!m_77764_()) return;
        CompoundTag root = new CompoundTag();
        root.put("data", m_7176_(new CompoundTag()));
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            root.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save data " + this, e);
        }
        m_77760_(false);
    }
}
