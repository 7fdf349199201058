// Stand-in for Minecraft's NbtElement: a tagged value of an NBT tree (compound 10, list 9, primitives 1-8, 11).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NbtElement {
    public abstract byte getType();

    public abstract NbtElement copy();

    abstract void write(DataOutput out) throws IOException;

    static NbtElement read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 10 -> class_2487.readBody(in);
            case 9 -> NbtList.readBody(in);
            default -> NbtPrimitive.read(type, in);
        };
    }
}
