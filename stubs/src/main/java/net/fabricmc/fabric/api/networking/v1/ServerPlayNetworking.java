// Stand-in for Fabric API's ServerPlayNetworking: payloads go through PacketQueue.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PacketQueue;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return PacketQueue.SERVER_RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        PacketQueue.toClient(player, payload);
    }

    /**
     * The player argument is ignored, so any client receiver counts, whereas Fabric checks that
     * player's own connection.
     */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        return PacketQueue.CLIENT_RECEIVERS.containsKey(id);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}
