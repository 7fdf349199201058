// Stand-in for Minecraft's NbtByte/NbtShort/NbtInt/NbtLong/NbtFloat/NbtDouble/NbtString/NbtByteArray/NbtIntArray in one class.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class NbtPrimitive extends NbtElement {
    private final byte type;
    /** Byte, Short, Integer, Long, Float, Double, byte[], String or int[] as the type says. */
    public final Object value;

    public NbtPrimitive(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static NbtPrimitive of(String s) { return new NbtPrimitive((byte) 8, s); }

    public static NbtPrimitive of(int i) { return new NbtPrimitive((byte) 3, i); }

    public static NbtPrimitive of(double d) { return new NbtPrimitive((byte) 6, d); }

    public static NbtPrimitive of(float f) { return new NbtPrimitive((byte) 5, f); }

    @Override
    public byte getType() {
        return type;
    }

    public Number number() {
        return value instanceof Number n ? n : 0;
    }

    @Override
    public NbtElement copy() {
        return value instanceof byte[] b ? new NbtPrimitive(type, b.clone())
                : value instanceof int[] a ? new NbtPrimitive(type, a.clone()) : this;
    }

    @Override
    void write(DataOutput out) throws IOException {
        switch (type) {
            case 1 -> out.writeByte((Byte) value);
            case 2 -> out.writeShort((Short) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            case 5 -> out.writeFloat((Float) value);
            case 6 -> out.writeDouble((Double) value);
            case 7 -> {
                out.writeInt(((byte[]) value).length);
                out.write((byte[]) value);
            }
            // Minecraft's NbtString writes its text with writeUTF, which uses a two-byte length
            // and modified UTF-8. This stub writes a four-byte length and standard UTF-8, so its
            // bytes differ from the game's.
            case 8 -> {
                byte[] b = ((String) value).getBytes(StandardCharsets.UTF_8);
                out.writeInt(b.length);
                out.write(b);
            }
            default -> {
                int[] a = (int[]) value;
                out.writeInt(a.length);
                for (int i : a) out.writeInt(i);
            }
        }
    }

    static NbtPrimitive read(byte type, DataInput in) throws IOException {
        Object v = switch (type) {
            case 1 -> in.readByte();
            case 2 -> in.readShort();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 7, 8 -> {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                yield type == 7 ? b : new String(b, StandardCharsets.UTF_8);
            }
            case 11 -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield a;
            }
            // Type 12, the long array that Minecraft reads, is not handled here and fails like an
            // unknown type.
            default -> throw new IOException("Unknown NBT type " + type);
        };
        return new NbtPrimitive(type, v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NbtPrimitive p && p.type == type && Arrays.deepEquals(new Object[]{value}, new Object[]{p.value});
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{value});
    }

    /** SNBT form, e.g. 1b, 2, 3L, 1.5f, 2.0d, "text", [I;1,2]. */
    @Override
    public String toString() {
        return switch (type) {
            case 1 -> value + "b";
            case 2 -> value + "s";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            // Minecraft prints each value of a byte array, as in [B;1B,2B]; this stub prints only
            // its length.
            case 7 -> "[B;" + ((byte[]) value).length + " bytes]";
            // Minecraft picks single or double quotes depending on which the string contains; this
            // stub always uses double quotes and escapes them.
            case 8 -> '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            case 11 -> Arrays.toString((int[]) value).replace("[", "[I;").replace(" ", "");
            default -> String.valueOf(value);
        };
    }
}
