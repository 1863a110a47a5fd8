// Stand-in for the host: the end tag.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    public byte getId() { return TAG_END; }

    public EndTag copy() { return this; }

    /**
     * Empty here; the game gives END.
     */
    public String getAsString() { return ""; }

    public void write(DataOutput out) {
    }

    public String toString() { return "END"; }
}
