// Stand-in for the host: the compound tag, a map of names to tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, which also orders getAllKeys and write; the game's CompoundTag uses a
     * HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public Set<String> m_128431_() { return getAllKeys(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    public boolean m_128456_() { return isEmpty(); }

    public Tag put(String key, Tag value) {
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) { return put(key, value); }

    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }

    public void putIntArray(String key, int[] value) { tags.put(key, new IntArrayTag(value)); }

    public void putInt(String key, int value) { tags.put(key, IntTag.valueOf(value)); }

    public void m_128405_(String key, int value) { putInt(key, value); }

    public void m_128356_(String key, long value) { tags.put(key, LongTag.valueOf(value)); }

    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }

    public void m_128347_(String key, double value) { putDouble(key, value); }

    public void putString(String key, String value) { tags.put(key, StringTag.valueOf(value)); }

    public void m_128359_(String key, String value) { putString(key, value); }

    public void putBoolean(String key, boolean value) { tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }

    public void m_128379_(String key, boolean value) { putBoolean(key, value); }

    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits(), least = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /**
     * A tag of another type fails with ClassCastException here; the game throws
     * IllegalArgumentException naming the expected type.
     */
    public UUID m_128342_(String key) {
        int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray();
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean m_128441_(String key) { return contains(key); }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        return tag.getId() == type || (type == TAG_ANY_NUMERIC && tag instanceof NumericTag);
    }

    private NumericTag numeric(String key) {
        Tag tag = tags.get(key);
        return tag instanceof NumericTag ? (NumericTag) tag : null;
    }

    public int getInt(String key) {
        NumericTag tag = numeric(key);
        return tag == null ? 0 : tag.getAsInt();
    }

    public int m_128451_(String key) { return getInt(key); }

    public long m_128454_(String key) {
        NumericTag tag = numeric(key);
        return tag == null ? 0L : tag.getAsLong();
    }

    public double getDouble(String key) {
        NumericTag tag = numeric(key);
        return tag == null ? 0.0 : tag.getAsDouble();
    }

    public double m_128459_(String key) { return getDouble(key); }

    public boolean getBoolean(String key) {
        NumericTag tag = numeric(key);
        return tag != null && tag.getAsByte() != 0;
    }

    public boolean m_128471_(String key) { return getBoolean(key); }

    public String getString(String key) {
        Tag tag = tags.get(key);
        return tag instanceof StringTag ? tag.getAsString() : "";
    }

    public String m_128461_(String key) { return getString(key); }

    public CompoundTag getCompound(String key) {
        Tag tag = tags.get(key);
        return tag instanceof CompoundTag ? (CompoundTag) tag : new CompoundTag();
    }

    public CompoundTag m_128469_(String key) { return getCompound(key); }

    public ListTag getList(String key, int type) {
        Tag tag = tags.get(key);
        if (tag instanceof ListTag) {
            ListTag list = (ListTag) tag;
            if (list.isEmpty() || list.getElementType() == type) return list;
        }
        return new ListTag();
    }

    public void remove(String key) { tags.remove(key); }

    public void m_128473_(String key) { remove(key); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public CompoundTag m_6426_() { return copy(); }

    public String getAsString() { return toString(); }

    /**
     * Prints raw keys and each tag's own text; the game writes SNBT, quoting keys that need it and
     * adding number suffixes.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    public boolean equals(Object o) { return o instanceof CompoundTag && ((CompoundTag) o).tags.equals(tags); }

    public int hashCode() { return tags.hashCode(); }
}
