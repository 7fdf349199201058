// Stand-in for Minecraft's World (intermediary class_1937): a flat world (solid at y <= 63) holding entities by id.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class class_1937 {
    public static final class_5321<class_1937> OVERWORLD = new class_5321<>(class_2960.method_60656("dimension"), class_2960.method_60656("overworld"));

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    protected long time;

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public long method_8510() {
        return time;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public DynamicRegistryManager method_30349() {
        return DynamicRegistryManager.INSTANCE;
    }

    /** A snapshot: entities may be added or removed while it is walked. */
    public List<class_1297> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public class_1297 getEntityByUuid(UUID uuid) {
        for (class_1297 e : entities.values()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    public class_1657 method_18470(UUID uuid) {
        return getEntityByUuid(uuid) instanceof class_1657 player ? player : null;
    }

    public boolean method_8649(class_1297 entity) {
        // Duplicates are judged by numeric id and the entity must already point at this world,
        // whereas vanilla server worlds refuse an entity whose UUID is already present.
        if (entity.isRemoved() || entity.method_37908() != this || entities.containsKey(entity.method_5628())) return false;
        entities.put(entity.method_5628(), entity);
        return true;
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    protected void tickEntities() {
        for (class_1297 e : getEntities()) if (!e.isRemoved()) e.method_5773();
    }
}
