// Stand-in for the host: the int array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public byte getId() { return TAG_INT_ARRAY; }

    public IntArrayTag copy() { return new IntArrayTag(data.clone()); }

    public int[] getAsIntArray() { return data; }

    /**
     * Gives [1, 2]; the game prints SNBT like [I;1,2].
     */
    public String getAsString() { return Arrays.toString(data); }

    public String toString() { return getAsString(); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    public boolean equals(Object o) { return o instanceof IntArrayTag && Arrays.equals(((IntArrayTag) o).data, data); }

    public int hashCode() { return Arrays.hashCode(data); }
}
