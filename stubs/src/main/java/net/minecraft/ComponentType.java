// Stand-in for Minecraft's ComponentType: a named kind of item stack data with its NBT form.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class ComponentType<T> {
    static final Map<String, ComponentType<?>> BY_ID = new HashMap<>();
    private final String id;
    private final Function<T, NbtElement> toNbt;
    final Function<NbtElement, T> fromNbt;

    ComponentType(String id, Function<T, NbtElement> toNbt, Function<NbtElement, T> fromNbt) {
        // Ids always get the minecraft namespace and go into this map, not Minecraft's component
        // type registry.
        this.id = "minecraft:" + id;
        this.toNbt = toNbt;
        this.fromNbt = fromNbt;
        BY_ID.put(this.id, this);
    }

    @SuppressWarnings("unchecked")
    NbtElement write(Object value) {
        return toNbt.apply((T) value);
    }

    @Override
    public String toString() {
        return id;
    }
}
