// Stand-in for the host: the base of the numeric tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public long getAsLong() { return getAsNumber().longValue(); }

    public int getAsInt() { return getAsNumber().intValue(); }

    public short getAsShort() { return getAsNumber().shortValue(); }

    public byte getAsByte() { return getAsNumber().byteValue(); }

    public double getAsDouble() { return getAsNumber().doubleValue(); }

    public float getAsFloat() { return getAsNumber().floatValue(); }

    /**
     * Bare number here; the game adds SNBT suffixes, such as 1b, 3L or 1.5d.
     */
    public String getAsString() { return String.valueOf(getAsNumber()); }

    public String toString() { return getAsString(); }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    public int hashCode() { return getAsNumber().hashCode(); }
}
