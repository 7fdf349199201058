// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): the player's connection; handles chat.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
        player.networkHandler = this;
    }

    /** Broadcasts "<name> message" to every player. */
    public void method_12048(class_2797 packet) {
        class_2561 text = class_2561.method_43470("<" + field_14140.getGameProfile().getName() + "> " + packet.comp_945());
        for (class_3222 player : server.getPlayers()) player.method_7353(text, false);
    }
}
