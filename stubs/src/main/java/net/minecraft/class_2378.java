// Stand-in for Minecraft's Registry (intermediary class_2378): ids to values, in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    static final Map<class_5321<?>, class_2378<?>> ALL = new LinkedHashMap<>();
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
        ALL.put(key, this);
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key);
        class_6880.class_6883<V> entry = new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), value);
        registry.byId.put(id, entry);
        registry.byValue.put(value, entry);
        return value;
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> e = byValue.get(value);
        return e == null ? null : e.key().method_29177();
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** The value with that id, or null. */
    public T get(class_2960 id) {
        // An unknown id gives null for every registry here, whereas vanilla defaulted registries,
        // such as the item registry, give their default entry instead.
        class_6880.class_6883<T> e = byId.get(id);
        return e == null ? null : e.comp_349();
    }

    public Set<class_5321<T>> method_42021() {
        Set<class_5321<T>> keys = new LinkedHashSet<>();
        for (class_6880.class_6883<T> e : byId.values()) keys.add(e.key());
        return keys;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
