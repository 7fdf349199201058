// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    /**
     * Fabric also has SERVER_STARTING and the data pack reload events, which are absent here.
     */
    public static final Event<ServerEvent> SERVER_STARTED = serverEvent();
    public static final Event<ServerEvent> SERVER_STOPPING = serverEvent();
    public static final Event<ServerEvent> SERVER_STOPPED = serverEvent();
    public static final Event<SaveEvent> BEFORE_SAVE = saveEvent();
    public static final Event<SaveEvent> AFTER_SAVE = saveEvent();

    private ServerLifecycleEvents() {
    }

    public interface ServerEvent {
        void on(MinecraftServer server);
    }

    public interface SaveEvent {
        void on(MinecraftServer server, boolean flush, boolean force);
    }

    private static Event<ServerEvent> serverEvent() {
        return new Event<>(listeners -> server -> listeners.forEach(l -> l.on(server)));
    }

    private static Event<SaveEvent> saveEvent() {
        return new Event<>(listeners -> (server, flush, force) -> listeners.forEach(l -> l.on(server, flush, force)));
    }
}
