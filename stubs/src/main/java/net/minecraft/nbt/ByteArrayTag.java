// Stand-in for the host: the byte array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }

    public byte getId() { return TAG_BYTE_ARRAY; }

    public ByteArrayTag copy() { return new ByteArrayTag(data.clone()); }

    public byte[] getAsByteArray() { return data; }

    /**
     * Gives Arrays.toString text like [1, 2]; the game prints SNBT like [B;1B,2B].
     */
    public String getAsString() { return Arrays.toString(data); }

    public String toString() { return getAsString(); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }

    public boolean equals(Object o) { return o instanceof ByteArrayTag && Arrays.equals(((ByteArrayTag) o).data, data); }

    public int hashCode() { return Arrays.hashCode(data); }
}
