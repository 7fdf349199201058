// Stand-in for Minecraft's DataTracker (intermediary class_2945): an entity's tracked values with dirty flags for syncing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final class_1297 owner;
    private final Entry<?>[] entries;

    private class_2945(class_1297 owner, Entry<?>[] entries) {
        this.owner = owner;
        this.entries = entries;
    }

    /** Ids continue after the highest id of the nearest superclass that registered any. */
    public static synchronized <T> class_2940<T> method_12791(Class<?> entityClass, TrackedDataHandler<T> handler) {
        // This stub sets no upper bound on ids, unlike the game's DataTracker, which throws once
        // an id passes 254.
        int id = 0;
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) {
                id = last + 1;
                break;
            }
        }
        LAST_ID.put(entityClass, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> data) {
        Entry<?> e = data.id < entries.length ? entries[data.id] : null;
        if (e == null || e.data != data) throw new IllegalArgumentException("Data " + data.id + " not registered for " + owner.getClass().getName());
        return (Entry<T>) e;
    }

    public <T> T method_12789(class_2940<T> data) {
        return entry(data).value;
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        Entry<T> e = entry(data);
        if (!Objects.equals(e.value, value)) {
            e.value = value;
            e.dirty = true;
            owner.method_5674(data);
        }
    }

    /** Copies the entries changed since the last sync (or all) to the client copy's tracker. */
    void syncTo(class_2945 client, boolean all) {
        for (Entry<?> e : entries) {
            if (e != null && (all || e.dirty)) {
                e.dirty = false;
                e.copyTo(client);
            }
        }
    }

    private static final class Entry<T> {
        final class_2940<T> data;
        T value;
        boolean dirty;

        Entry(class_2940<T> data, T value) {
            this.data = data;
            this.value = value;
        }

        void copyTo(class_2945 client) {
            client.method_12778(data, data.handler.copy(value));
        }
    }

    public static class class_9222 {
        private final class_1297 owner;
        private final Map<Integer, Entry<?>> entries = new HashMap<>();

        public class_9222(class_1297 owner) {
            this.owner = owner;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (entries.put(data.id, new Entry<>(data, value)) != null) throw new IllegalArgumentException("Duplicate id " + data.id);
            return this;
        }

        public class_2945 build() {
            // Gaps below the highest id stay as null entries here, whereas the game's builder
            // throws when any such id was not defined.
            Entry<?>[] array = new Entry<?>[entries.keySet().stream().mapToInt(i -> i + 1).max().orElse(0)];
            entries.forEach((id, e) -> array[id] = e);
            return new class_2945(owner, array);
        }
    }
}
