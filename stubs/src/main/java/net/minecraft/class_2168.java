// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, where, with which op level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3218 world, class_3222 player, int level) {
        this.server = server;
        this.world = world;
        this.player = player;
        this.level = level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return world;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public DynamicRegistryManager method_30497() {
        return world.method_30349();
    }

    public void method_45068(class_2561 message) {
        // Without a player the text goes to standard output, whereas vanilla hands it to the
        // source's own output and drops it when the source is silent.
        if (player != null) player.method_64398(message);
        else System.out.println(message.getString());
    }
}
