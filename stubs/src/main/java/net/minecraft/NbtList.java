// Stand-in for Minecraft's NbtList: an ordered list of NBT values of one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NbtList extends NbtElement {
    private final List<NbtElement> items = new ArrayList<>();

    @Override
    public byte getType() {
        return 9;
    }

    public byte elementType() {
        return items.isEmpty() ? 0 : items.get(0).getType();
    }

    public boolean add(NbtElement e) {
        if (!items.isEmpty() && e.getType() != elementType()) throw new UnsupportedOperationException("Mixed NBT list types");
        return items.add(e);
    }

    public int size() {
        return items.size();
    }

    public NbtElement get(int i) {
        return items.get(i);
    }

    public class_2487 getCompound(int i) {
        return i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    /**
     * In Minecraft, NbtList.getDouble gives 0 for a negative index and for any element that is not
     * a double. This stub throws on a negative index and converts any numeric primitive, so a
     * float or int element also yields its value.
     */
    public double getDouble(int i) {
        return i < items.size() && items.get(i) instanceof NbtPrimitive p ? p.number().doubleValue() : 0;
    }

    public float getFloat(int i) {
        return (float) getDouble(i);
    }

    public String getString(int i) {
        return i < items.size() && items.get(i) instanceof NbtPrimitive p && p.value instanceof String s ? s : "";
    }

    @Override
    public NbtList copy() {
        NbtList l = new NbtList();
        for (NbtElement e : items) l.items.add(e.copy());
        return l;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(items.size());
        for (NbtElement e : items) e.write(out);
    }

    static NbtList readBody(DataInput in) throws IOException {
        byte t = in.readByte();
        NbtList l = new NbtList();
        for (int n = in.readInt(); n > 0; n--) l.items.add(NbtElement.read(t, in));
        return l;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NbtList l && l.items.equals(items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return items.toString().replace(", ", ",");
    }
}
