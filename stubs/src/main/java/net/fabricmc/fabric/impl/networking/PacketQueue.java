// Stand-in for Fabric's networking internals: the connection between the integrated server and the client.
package net.fabricmc.fabric.impl.networking;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ClientPlayerEntity;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class PacketQueue {
    public static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new HashMap<>();
    public static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new HashMap<>();
    public static MinecraftServer server;
    private static final Queue<Packet> TO_CLIENT = new ArrayDeque<>();
    private static final Queue<Packet> TO_SERVER = new ArrayDeque<>();

    private PacketQueue() {
    }

    private record Packet(class_8710.class_9154<?> id, class_9129 buf, class_3222 player) {
    }

    private record ServerContext(class_3222 player, MinecraftServer server) implements ServerPlayNetworking.Context {
    }

    private record ClientContext(class_310 client, ClientPlayerEntity player) implements ClientPlayNetworking.Context {
    }

    public static void toClient(class_3222 player, class_8710 payload) {
        TO_CLIENT.add(encode(PayloadTypeRegistry.playS2C(), payload, player));
    }

    public static void toServer(class_8710 payload) {
        TO_SERVER.add(encode(PayloadTypeRegistry.playC2S(), payload, null));
    }

    private static Packet encode(PayloadTypeRegistry<class_9129> registry, class_8710 payload, class_3222 player) {
        class_8710.class_9154<?> id = payload.method_56479();
        class_9139<class_9129, class_8710> codec = registry.codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered for this direction");
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return new Packet(id, buf, player);
    }

    /** Delivers everything queued, both ways, until nothing is left. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void flush() {
        // Nothing moves until flush is called, and then handlers run on the caller's thread; each
        // pass takes at most one packet from each queue, so packets sent by handlers go out in the
        // same call.
        while (!TO_CLIENT.isEmpty() || !TO_SERVER.isEmpty()) {
            class_310 client = class_310.method_1551();
            ClientPlayerEntity clientPlayer = client == null ? null : client.field_1724;
            Packet p = TO_SERVER.poll();
            if (p != null && clientPlayer != null && server != null) {
                class_3222 sender = server.getPlayers().stream()
                        .filter(player -> player.method_5667().equals(clientPlayer.method_5667())).findFirst().orElse(null);
                ServerPlayNetworking.PlayPayloadHandler handler = SERVER_RECEIVERS.get(p.id);
                if (sender != null && handler != null) {
                    handler.receive(PayloadTypeRegistry.playC2S().codec(p.id).decode(p.buf), new ServerContext(sender, server));
                }
            }
            p = TO_CLIENT.poll();
            // A packet for a player other than the local client player, or one sent while there is
            // no client player, is polled and dropped; the client-to-server step above drops
            // likewise.
            if (p != null && clientPlayer != null && p.player.method_5667().equals(clientPlayer.method_5667())) {
                ClientPlayNetworking.PlayPayloadHandler handler = CLIENT_RECEIVERS.get(p.id);
                if (handler != null) {
                    handler.receive(PayloadTypeRegistry.playS2C().codec(p.id).decode(p.buf), new ClientContext(client, clientPlayer));
                }
            }
        }
    }
}
