// Stand-in for the host: the int tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    IntTag(int data) { this.data = data; }

    /**
     * New tag each call; the game caches small values.
     */
    public static IntTag valueOf(int data) { return new IntTag(data); }

    public byte getId() { return TAG_INT; }

    public IntTag copy() { return this; }

    public Number getAsNumber() { return data; }

    public void write(DataOutput out) throws IOException { out.writeInt(data); }
}
