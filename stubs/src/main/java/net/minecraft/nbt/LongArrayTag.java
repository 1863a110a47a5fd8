// Stand-in for the host: the long array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) { this.data = data; }

    public byte getId() { return TAG_LONG_ARRAY; }

    public LongArrayTag copy() { return new LongArrayTag(data.clone()); }

    public long[] getAsLongArray() { return data; }

    /**
     * Gives [1, 2]; the game prints SNBT like [L;1L,2L].
     */
    public String getAsString() { return Arrays.toString(data); }

    public String toString() { return getAsString(); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }

    public boolean equals(Object o) { return o instanceof LongArrayTag && Arrays.equals(((LongArrayTag) o).data, data); }

    public int hashCode() { return Arrays.hashCode(data); }
}
