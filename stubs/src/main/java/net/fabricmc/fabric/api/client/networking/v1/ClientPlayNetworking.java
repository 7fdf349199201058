// Stand-in for Fabric API's ClientPlayNetworking: payloads go through PacketQueue.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.PacketQueue;
import net.minecraft.ClientPlayerEntity;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return PacketQueue.CLIENT_RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_8710 payload) {
        PacketQueue.toServer(payload);
    }

    /**
     * Checks the shared map of server receivers, not what the connected server announced, as
     * Fabric does.
     */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return PacketQueue.SERVER_RECEIVERS.containsKey(id);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        ClientPlayerEntity player();
    }
}
