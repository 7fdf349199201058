// Stand-in for Minecraft's ServerWorld (intermediary class_3218): time of day, weather, entity ticking and item pickup.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private long timeOfDay;
    private boolean raining, thundering;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    public long getTimeOfDay() {
        return timeOfDay;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    /**
     * This stub ignores both durations, so the weather only changes through this call; the game's
     * ServerWorld stores them as the clear and rain times.
     */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public Iterable<class_1297> method_27909() {
        return getEntities();
    }

    /** Adds the entity and fires ENTITY_LOAD. */
    @Override
    public boolean method_8649(class_1297 entity) {
        if (!super.method_8649(entity)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /** One game tick: time, every entity, then items within a block of a player touch that player. */
    public void tick() {
        time++;
        // Time of day advances every tick in this stub, while the game's ServerWorld advances it
        // only when the daylight cycle game rule is on.
        timeOfDay++;
        tickEntities();
        for (class_1297 e : getEntities()) {
            if (!(e instanceof class_1542 item)) continue;
            for (class_3222 player : server.getPlayers()) {
                double dy = item.method_23318() - player.method_23318();
                if (!item.isRemoved() && Math.abs(item.method_23317() - player.method_23317()) <= 1
                        && Math.abs(item.method_23321() - player.method_23321()) <= 1 && dy >= -1 && dy <= 2) {
                    item.method_5694(player);
                }
            }
        }
    }

    /** Time and weather for the world file. */
    public void writeLevel(class_2487 nbt) {
        nbt.putLong("Time", time);
        nbt.putLong("DayTime", timeOfDay);
        nbt.method_10556("Raining", raining);
        nbt.method_10556("Thundering", thundering);
    }

    public void readLevel(class_2487 nbt) {
        time = nbt.getLong("Time");
        timeOfDay = nbt.getLong("DayTime");
        raining = nbt.method_10577("Raining");
        thundering = nbt.method_10577("Thundering");
    }

    public class_1297 method_14190(java.util.UUID uuid) {
        return getEntityByUuid(uuid);
    }
}
