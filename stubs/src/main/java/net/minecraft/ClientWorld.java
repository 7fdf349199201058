// Stand-in for Minecraft's ClientWorld: the client's copies of the server world's entities, kept up to date by syncFrom.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class ClientWorld extends class_1937 {
    private long lastServerTime = -1;

    public ClientWorld() {
        super(OVERWORLD, true);
    }

    public Iterable<class_1297> method_18112() {
        return getEntities();
    }

    /**
     * Makes, updates and removes the copies (same id and UUID, made through the entity type; the server's
     * player becomes the client's ClientPlayerEntity), then ticks the copies once per server tick since the last call.
     */
    public void syncFrom(class_3218 server) {
        Set<Integer> present = new HashSet<>();
        for (class_1297 entity : server.getEntities()) {
            present.add(entity.method_5628());
            class_1297 copy = method_8469(entity.method_5628());
            boolean fresh = copy == null;
            if (fresh) {
                copy = entity instanceof class_1657 player ? new ClientPlayerEntity(this, player.getGameProfile())
                        : entity.getType().method_5883(this, class_3730.LOAD);
                if (copy == null) continue;
                copy.setId(entity.method_5628());
                copy.setUuid(entity.method_5667());
                method_8649(copy);
                if (copy instanceof ClientPlayerEntity player) class_310.method_1551().field_1724 = player;
            }
            entity.syncTo(copy, fresh);
        }
        for (class_1297 copy : getEntities()) if (!present.contains(copy.method_5628())) copy.method_31472();
        long now = server.method_8510();
        for (long t = Math.max(lastServerTime, now - 100); lastServerTime >= 0 && t < now; t++) tickEntities();
        lastServerTime = time = now;
    }
}
