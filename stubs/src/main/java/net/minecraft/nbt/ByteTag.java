// Stand-in for the host: the byte tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    ByteTag(byte data) { this.data = data; }

    /**
     * New tag each call; the game returns cached instances.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    public byte getId() { return TAG_BYTE; }

    public ByteTag copy() { return this; }

    public Number getAsNumber() { return data; }

    public void write(DataOutput out) throws IOException { out.writeByte(data); }
}
