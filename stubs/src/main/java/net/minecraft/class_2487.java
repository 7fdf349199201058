// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named NBT values.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 extends NbtElement {
    /**
     * Keeps insertion order, so write and toString list keys in the order they were put, whereas
     * vanilla compounds use a hash map with no fixed order.
     */
    private final Map<String, NbtElement> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return 10;
    }

    public NbtElement method_10566(String key, NbtElement value) {
        return entries.put(key, value);
    }

    public NbtElement get(String key) {
        return entries.get(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** type 99 = any number. */
    public boolean method_10573(String key, int type) {
        NbtElement e = entries.get(key);
        if (e == null) return false;
        return e.getType() == type || type == 99 && e.getType() >= 1 && e.getType() <= 6;
    }

    public void putByte(String key, byte v) { entries.put(key, new NbtPrimitive((byte) 1, v)); }

    public void putInt(String key, int v) { entries.put(key, NbtPrimitive.of(v)); }

    public void putLong(String key, long v) { entries.put(key, new NbtPrimitive((byte) 4, v)); }

    public void method_10548(String key, float v) { entries.put(key, NbtPrimitive.of(v)); }

    public void putDouble(String key, double v) { entries.put(key, NbtPrimitive.of(v)); }

    public void method_10556(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }

    public void method_10582(String key, String v) { entries.put(key, NbtPrimitive.of(v)); }

    public void putUuid(String key, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        entries.put(key, new NbtPrimitive((byte) 11, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    private Number number(String key) {
        return entries.get(key) instanceof NbtPrimitive p ? p.number() : 0;
    }

    public byte getByte(String key) { return number(key).byteValue(); }

    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public float method_10583(String key) { return number(key).floatValue(); }

    public double getDouble(String key) { return number(key).doubleValue(); }

    public boolean method_10577(String key) { return getByte(key) != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof NbtPrimitive p && p.value instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under key if its elements have that type (or it is empty), else a new empty list. */
    public NbtList getList(String key, int type) {
        return entries.get(key) instanceof NbtList l && (l.size() == 0 || l.elementType() == type) ? l : new NbtList();
    }

    public boolean containsUuid(String key) {
        return entries.get(key) instanceof NbtPrimitive p && p.value instanceof int[] a && a.length == 4;
    }

    public UUID getUuid(String key) {
        int[] a = (int[]) ((NbtPrimitive) entries.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override
    public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NbtElement> e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * Reads with no size or nesting-depth limit, whereas vanilla reading goes through a size
     * tracker that rejects oversized or too deeply nested data.
     */
    static class_2487 readBody(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        for (byte t; (t = in.readByte()) != 0; ) {
            String key = in.readUTF();
            c.entries.put(key, NbtElement.read(t, in));
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    /** SNBT form: {key:value,...}. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        entries.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : NbtPrimitive.of(k)).append(':').append(v));
        return b.append('}').toString();
    }
}
