// Stand-in for Minecraft's PacketByteBuf (a Netty ByteBuf wrapper): a growable big-endian byte buffer.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class PacketByteBuf {
    private byte[] data = new byte[64];
    private int readPos, writePos;

    public PacketByteBuf writeBytes(byte[] b) {
        if (writePos + b.length > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writePos + b.length));
        System.arraycopy(b, 0, data, writePos, b.length);
        writePos += b.length;
        return this;
    }

    public byte[] readBytes(int n) {
        if (n < 0 || n > writePos - readPos) throw new IndexOutOfBoundsException("readBytes(" + n + ") with " + (writePos - readPos) + " readable");
        byte[] b = Arrays.copyOfRange(data, readPos, readPos + n);
        readPos += n;
        return b;
    }

    public PacketByteBuf writeByte(int b) {
        return writeBytes(new byte[]{(byte) b});
    }

    public byte readByte() {
        return readBytes(1)[0];
    }

    public PacketByteBuf method_52964(boolean b) {
        return writeByte(b ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public PacketByteBuf method_53002(int i) {
        return writeBytes(new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i});
    }

    public int readInt() {
        byte[] b = readBytes(4);
        return (b[0] & 255) << 24 | (b[1] & 255) << 16 | (b[2] & 255) << 8 | b[3] & 255;
    }

    public PacketByteBuf writeLong(long l) {
        method_53002((int) (l >> 32));
        return method_53002((int) l);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public PacketByteBuf method_52941(float f) {
        return method_53002(Float.floatToIntBits(f));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public PacketByteBuf method_52940(double d) {
        return writeLong(Double.doubleToLongBits(d));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public PacketByteBuf method_10804(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int method_10816() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /**
     * Minecraft throws Netty's EncoderException here and also rejects text whose UTF-8 bytes
     * exceed three times maxLength. This stub throws IllegalArgumentException and checks only the
     * character count.
     */
    public PacketByteBuf method_10788(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        return method_10813(s.getBytes(StandardCharsets.UTF_8));
    }

    public String method_10800(int maxLength) {
        String s = new String(method_10803(maxLength * 3), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("The received string is longer than the maximum (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public PacketByteBuf method_10813(byte[] b) {
        method_10804(b.length);
        return writeBytes(b);
    }

    public byte[] method_10803(int maxLength) {
        int n = method_10816();
        if (n > maxLength) throw new IllegalStateException("ByteArray with size " + n + " is bigger than allowed " + maxLength);
        return readBytes(n);
    }

    public PacketByteBuf method_10797(UUID u) {
        writeLong(u.getMostSignificantBits());
        return writeLong(u.getLeastSignificantBits());
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    /**
     * Minecraft packs a block position into one long of 8 bytes; this stub writes three ints, 12
     * bytes.
     */
    public PacketByteBuf method_10807(class_2338 pos) {
        method_53002(pos.x()).method_53002(pos.y());
        return method_53002(pos.z());
    }

    public class_2338 method_10811() {
        return new class_2338(readInt(), readInt(), readInt());
    }

    /**
     * Minecraft writes the root tag's type byte and then its payload, with no length prefix, and
     * writes a null compound as an end tag. Here the compound body gets a VarInt length and no
     * type byte, and null is not handled.
     */
    public PacketByteBuf writeNbt(class_2487 nbt) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            nbt.write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return method_10813(bytes.toByteArray());
    }

    /**
     * Minecraft reads network NBT under a size tracker with a byte limit; here no limit applies.
     */
    public class_2487 readNbt() {
        try {
            return class_2487.readBody(new DataInputStream(new ByteArrayInputStream(method_10803(Integer.MAX_VALUE))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
