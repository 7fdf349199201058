// Stand-in for Minecraft's MinecraftServer: one world, one joined player, commands, ticking and saving to the world folder.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.DynamicRegistryManager;
import net.minecraft.class_2507;
import net.minecraft.NbtList;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3730;
import net.minecraft.class_5218;
import net.minecraft.class_7923;

public class MinecraftServer {
    private final Path worldDir;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final List<class_3222> players = new ArrayList<>();
    private class_3218 overworld;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        class_1299.bootstrap();
    }

    /** Creates the overworld, registers commands, loads the saved entities (ENTITY_LOAD each), then SERVER_STARTED. */
    public void start() {
        overworld = new class_3218(this, class_1937.OVERWORLD);
        net.minecraft.server.command.EnchantCommand.register(dispatcher); // the game's own commands come first
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, DynamicRegistryManager.INSTANCE, CommandRegistrationCallback.Environment.INTEGRATED);
        class_2487 root = read();
        if (root != null) {
            overworld.readLevel(root);
            NbtList list = root.getList("Entities", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 nbt = list.getCompound(i);
                class_1299<?> type = class_7923.field_41177.get(class_2960.parse(nbt.method_10558("id")));
                class_1297 entity = type == null ? null : type.method_5883(overworld, class_3730.LOAD);
                if (entity == null) continue;
                entity.readNbt(nbt);
                overworld.method_8649(entity);
            }
        }
        ServerLifecycleEvents.SERVER_STARTED.invoker().on(this);
    }

    private class_2487 read() {
        try {
            // All saved level data and entities live in this one file, where the game keeps
            // level.dat, region and entity chunk files, and per-player data.
            return class_2507.read(worldDir.resolve("entities.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The player (op level 4) with its connection, at 0.5 64 0.5. */
    public class_3222 joinPlayer(GameProfile profile) {
        class_3222 player = new class_3222(this, overworld, profile);
        new class_3244(this, player);
        // A fixed spot, where the game places a new player at the world spawn.
        player.method_5808(0.5, 64, 0.5, 0, 0);
        players.add(player);
        overworld.method_8649(player);
        return player;
    }

    public void tick() {
        overworld.tick();
    }

    /** BEFORE_SAVE, time/weather and every entity but players to entities.dat, AFTER_SAVE. */
    public void save() {
        ServerLifecycleEvents.BEFORE_SAVE.invoker().on(this, true, true);
        class_2487 root = new class_2487();
        overworld.writeLevel(root);
        NbtList list = new NbtList();
        for (class_1297 entity : overworld.getEntities()) {
            // Players are written nowhere, so their inventory and position are lost on restart,
            // where the game saves each player's data to its own file.
            if (!(entity instanceof class_3222)) list.add(entity.writeNbt(new class_2487()));
        }
        root.method_10566("Entities", list);
        try {
            class_2507.method_30614(root, worldDir.resolve("entities.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ServerLifecycleEvents.AFTER_SAVE.invoker().on(this, true, true);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().on(this);
        save();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().on(this);
    }

    /** Runs the command as the player; a syntax error (or a crash) is sent to the player in red. */
    public int executeCommand(class_3222 player, String command) {
        try {
            return dispatcher.execute(command, player.getCommandSource());
        } catch (CommandSyntaxException e) {
            player.method_64398(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
        } catch (RuntimeException e) {
            e.printStackTrace();
            player.method_64398(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e).method_27692(class_124.field_1061));
        }
        return 0;
    }

    public List<String> suggest(class_3222 player, String partial) {
        return dispatcher.suggest(partial, player.getCommandSource());
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    /**
     * Only the overworld, where the game also lists the nether, the end and any other loaded
     * dimension.
     */
    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }
}
