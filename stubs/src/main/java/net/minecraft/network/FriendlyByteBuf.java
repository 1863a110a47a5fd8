// Stand-in for the host: a packet buffer over a growable byte array, with Minecraft's encodings.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {
        this.data = new byte[64];
    }

    public FriendlyByteBuf(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    /**
     * Returns a copy of only the unread bytes, where Netty's array() on a heap buffer gives the
     * whole backing array.
     */
    public byte[] array() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private void check(int n) {
        if (readerIndex + n > writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
    }

    public FriendlyByteBuf writeByte(int value) {
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        check(1);
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public byte[] readBytes(int length) {
        check(length);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + length);
        readerIndex += length;
        return out;
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeInt(int value) {
        writeByte(value >>> 24);
        writeByte(value >>> 16);
        writeByte(value >>> 8);
        return writeByte(value);
    }

    public int readInt() {
        return (readByte() & 0xFF) << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | (readByte() & 0xFF);
    }

    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    public long readLong() { return (long) readInt() << 32 | (readInt() & 0xFFFFFFFFL); }

    public FriendlyByteBuf writeDouble(double value) { return writeLong(Double.doubleToLongBits(value)); }

    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public FriendlyByteBuf writeFloat(float value) { return writeInt(Float.floatToIntBits(value)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public byte[] readByteArray() { return readBytes(readVarInt()); }

    public FriendlyByteBuf writeUtf(String text) {
        if (text.length() > 32767)
            throw new RuntimeException("String too big (was " + text.length() + " characters, max 32767)");
        return writeByteArray(text.getBytes(StandardCharsets.UTF_8));
    }

    public FriendlyByteBuf m_130070_(String text) { return writeUtf(text); }

    /**
     * Only the decoded length is checked here; Minecraft also refuses a byte length above four
     * times the limit before decoding.
     */
    public String readUtf() {
        String text = new String(readByteArray(), StandardCharsets.UTF_8);
        if (text.length() > 32767)
            throw new RuntimeException("The received string length is longer than maximum allowed (" + text.length() + " > 32767)");
        return text;
    }

    public String m_130277_() { return readUtf(); }

    public FriendlyByteBuf writeUUID(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        return writeLong(uuid.getLeastSignificantBits());
    }

    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ()); }

    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }

    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }

    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        if (tag == null) return writeByte(Tag.TAG_END);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(Tag.TAG_COMPOUND);
            tag.write(out);
            out.flush();
            return writeBytes(bytes.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) { return writeNbt(tag); }

    /**
     * No size limit is kept while reading, unlike Minecraft, which reads a packet's tag under an
     * accounter capped at about two megabytes.
     */
    public CompoundTag readNbt() {
        byte type = readByte();
        if (type == Tag.TAG_END) return null;
        try {
            DataInputStream in = new DataInputStream(new InputStream() {
                public int read() {
                    return readByte() & 0xFF;
                }
            });
            return (CompoundTag) Tag.read(type, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public CompoundTag m_130260_() { return readNbt(); }

    /**
     * The stack goes out as its whole saved tag after the flag, where Minecraft writes the item's
     * numeric id as a VarInt, the count as a byte and then only the stack's own tag.
     */
    public FriendlyByteBuf writeItem(ItemStack stack) {
        if (stack.isEmpty()) return writeBoolean(false);
        writeBoolean(true);
        return writeNbt(stack.save(new CompoundTag()));
    }

    public ItemStack readItem() {
        if (!readBoolean()) return ItemStack.EMPTY;
        return ItemStack.of(readNbt());
    }
}
