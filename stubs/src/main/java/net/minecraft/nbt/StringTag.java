// Stand-in for the host: the string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    public static StringTag valueOf(String data) { return new StringTag(data); }

    public byte getId() { return TAG_STRING; }

    public StringTag copy() { return this; }

    public String getAsString() { return data; }

    public void write(DataOutput out) throws IOException { out.writeUTF(data); }

    /**
     * Escapes only double quotes; the game also escapes backslashes and may use single quotes.
     */
    public String toString() { return "\"" + data.replace("\"", "\\\"") + "\""; }

    public boolean equals(Object o) { return o instanceof StringTag && ((StringTag) o).data.equals(data); }

    public int hashCode() { return data.hashCode(); }
}
