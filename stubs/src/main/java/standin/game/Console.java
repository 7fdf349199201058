// Stand-in for the game's main loop and input devices (no counterpart in the game): starts the mod, the integrated
// server and the client as Fabric Loader and Minecraft do, then does the player's actions read one a line from
// standard input (listed in the README) and prints what the player would see, each answer prefixed "[kind] ".
package standin.game;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.impl.networking.PacketQueue;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

public final class Console {
    private static Path world;
    private static MinecraftServer server;
    private static class_3222 player;
    private static class_310 client;
    private static double mouseX = -1, mouseY = -1;

    public static void main(String[] args) throws Exception {
        world = Path.of(args.length > 1 && args[0].equals("--world") ? args[1] : "run/world").toAbsolutePath();
        Files.createDirectories(world);
        JsonObject mod;
        try (var in = new InputStreamReader(Console.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        FabricLoader.getInstance().addMod(mod.get("id").getAsString());
        client = new class_310(world.getParent().toFile());
        client.messageListener = (text, actionBar) -> print(actionBar ? "actionbar" : "chat", show(text));
        for (Object o : entrypoints(mod, "main")) ((ModInitializer) o).onInitialize();
        for (Object o : entrypoints(mod, "client")) ((ClientModInitializer) o).onInitializeClient();
        startServer();
        print("ready", "world " + world);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading(); // trailing spaces kept: `tab /holo ` asks for the next word
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            try {
                if (!run(line)) break;
                // Threads the action started (file dialogs) finish before the next action, as a user answers the dialog.
                for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) t.join(20000);
                update();
                // The game draws the open screen every frame: a few frames pass between two actions.
                for (int i = 0; i < 3; i++) client.renderScreen((int) mouseX, (int) mouseY);
                update();
            } catch (Throwable e) {
                print("error", e.toString());
                e.printStackTrace();
            }
        }
        server.stop();
        print("stopped", "saved");
        System.exit(0);
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) throws Exception {
        List<Object> list = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all != null && all.has(kind)) for (JsonElement e : all.getAsJsonArray(kind)) {
            String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            // Each value must name a class with a public no-argument constructor, where Fabric
            // Loader also accepts Class::field and method references and entrypoints for other
            // language adapters.
            list.add(Class.forName(name, true, Console.class.getClassLoader()).getConstructor().newInstance());
        }
        return list;
    }

    /** The integrated server on the world folder, the player joined, the client attached to it. */
    private static void startServer() {
        server = new MinecraftServer(world);
        PacketQueue.server = server;
        server.start();
        player = server.joinPlayer(new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player"));
        client.field_1687 = new ClientWorld();
        update();
    }

    /** Delivers the packets both ways and brings the client world up to date. */
    private static void update() {
        PacketQueue.flush();
        client.field_1687.syncFrom(server.getOverworld());
        PacketQueue.flush();
    }

    private static void print(String kind, String text) {
        System.out.println("[" + kind + "] " + text.replace("\n", "\n[" + kind + "] "));
    }

    /** A text as drawn: each styled run as {#RRGGBB bold}text{}, then [click ...] and [hover ...] after the runs they cover. */
    static String show(class_2561 text) {
        StringBuilder b = new StringBuilder();
        String[] tail = {""};
        text.visitRuns((s, t) -> {
            String events = (s.getClickEvent() == null ? "" : " [click " + (s.getClickEvent().action() == class_2558.class_2559.field_11750 ? ""
                    : s.getClickEvent().action().name + " ") + s.getClickEvent().value() + "]")
                    + (s.getHoverEvent() == null ? "" : " [hover " + (s.getHoverEvent().value() instanceof class_2561 h ? h.getString()
                    : String.valueOf(s.getHoverEvent().value())).replace("\n", " | ") + "]");
            if (!events.equals(tail[0])) b.append(tail[0]);
            tail[0] = events;
            String d = ((s.getColor() == null ? "" : s.getColor().hex()) + (s.isBold() ? " bold" : "") + (s.isItalic() ? " italic" : "")
                    + (s.isUnderlined() ? " underlined" : "") + (s.isStrikethrough() ? " strikethrough" : "") + (s.isObfuscated() ? " obfuscated" : "")).strip();
            b.append(d.isEmpty() ? t : "{" + d + "}" + t + "{}");
        });
        return b.append(tail[0]).toString();
    }

    private static String result(class_1269 r) {
        return switch (r) {
            case field_5811 -> "PASS";
            case field_5812 -> "SUCCESS";
            case field_5814 -> "FAIL";
        };
    }

    private static class_1799 stack(String id, int count) {
        class_1792 item = class_7923.field_41178.get(class_2960.parse(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return new class_1799(item, count);
    }

    private static class_1297 entity(String id) {
        class_1297 e = server.getOverworld().method_8469(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("no entity " + id);
        return e;
    }

    private static class_2350 face(String[] a, int i) {
        return a.length > i ? class_2350.byName(a[i]) : class_2350.field_11036;
    }

    private static class_2338 pos(String[] a) {
        return new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen open");
        return client.field_1755;
    }

    private static ClickableWidget widget(String n) {
        return (ClickableWidget) screen().children().get(Integer.parseInt(n));
    }

    /** The GLFW key code of a key name: a letter, a digit or a named key. */
    private static int key(String name) {
        if (name.length() == 1) return Character.toUpperCase(name.charAt(0));
        return switch (name) {
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "kp_enter" -> GLFW.GLFW_KEY_KP_ENTER;
            case "tab" -> GLFW.GLFW_KEY_TAB;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "delete" -> GLFW.GLFW_KEY_DELETE;
            case "left" -> GLFW.GLFW_KEY_LEFT;
            case "right" -> GLFW.GLFW_KEY_RIGHT;
            case "up" -> GLFW.GLFW_KEY_UP;
            case "down" -> GLFW.GLFW_KEY_DOWN;
            case "home" -> GLFW.GLFW_KEY_HOME;
            case "end" -> GLFW.GLFW_KEY_END;
            case "space" -> GLFW.GLFW_KEY_SPACE;
            default -> throw new IllegalArgumentException("unknown key " + name);
        };
    }

    private static void press(ClickableWidget w, double fraction, int button) {
        mouseX = w.method_46426() + fraction * w.method_25368();
        mouseY = w.method_46427() + w.method_25364() / 2.0;
        mouse(button);
    }

    private static void mouse(int button) {
        // Press and release arrive together at one point with no drag events between them, where
        // the game sends the release only when the button is let go.
        print("click", mouseX + " " + mouseY + " " + screen().method_25402(mouseX, mouseY, button));
        if (client.field_1755 != null) client.field_1755.method_25406(mouseX, mouseY, button);
    }

    /** Does one console line; false for `stop`. */
    private static boolean run(String line) throws Exception {
        String[] a = line.split("\\s+");
        class_3218 sw = server.getOverworld();
        PlayerInventory inv = player.method_31548();
        switch (line.startsWith("/") ? "/" : a[0]) {
            case "/" -> server.executeCommand(player, line.substring(1));
            case "tab" -> server.suggest(player, line.substring(line.indexOf('/') + 1)).forEach(s -> print("tab", s));
            case "say" -> player.networkHandler.method_12048(new class_2797(line.substring(4)));
            case "give" -> {
                class_1799 s = stack(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                print("give", s + " " + inv.insertStack(s));
            }
            case "slot" -> {
                inv.selectedSlot = Integer.parseInt(a[1]);
                print("slot", inv.selectedSlot + " " + inv.getMainHandStack());
            }
            case "sneak" -> {
                player.setSneaking(a[1].equals("on"));
                print("sneak", String.valueOf(player.method_5715()));
            }
            case "tp" -> {
                player.method_5808(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                        a.length > 4 ? Float.parseFloat(a[4]) : player.method_36454(), player.method_36455());
                print("tp", player.method_19538() + " yaw " + player.method_36454());
            }
            case "use" -> print("use", result(player.useItem(class_1268.field_5808)));
            case "useon" -> print("useon", result(player.useOnBlock(pos(a), face(a, 4))));
            case "attack" -> print("attack", result(player.attackBlock(pos(a), face(a, 4))));
            case "interact" -> print("interact", result(player.interactEntity(entity(a[1]))));
            case "hit" -> print("hit", String.valueOf(player.attackEntity(entity(a[1]))));
            case "summon" -> {
                class_1299<?> type = class_7923.field_41177.get(class_2960.parse(a[1]));
                class_1297 e = type == null ? null : type.method_5883(sw, class_3730.COMMAND);
                if (e == null) throw new IllegalArgumentException("cannot summon " + a[1]);
                e.method_5808(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
                sw.method_8649(e);
                print("summon", e.toString());
            }
            case "drop" -> {
                class_1542 e = new class_1542(sw, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), stack(a[1], 1));
                sw.method_8649(e);
                print("drop", e.toString());
            }
            case "particle" -> print("particle", client.particleManager.method_3056(new class_2394(class_2960.parse(a[1])),
                    player.method_23317(), player.method_23320(), player.method_23321(), 0, 0, 0) != null ? "added" : "not added");
            case "tick" -> {
                // Server tick, packet delivery and particle tick run one after another on this
                // thread, where the game ticks the server and the client on separate threads at
                // their own pace.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    server.tick();
                    update();
                    client.particleManager.tick();
                }
                print("tick", "time " + sw.method_8510());
            }
            case "entities" -> sw.getEntities().forEach(e -> print("entity", e + (e.method_5797() == null ? "" : " \"" + show(e.method_5797()) + "\"")));
            case "nbt" -> print("nbt", entity(a[1]).writeNbt(new class_2487()).toString());
            case "player" -> {
                print("player", player.getGameProfile().getName() + " at " + player.method_19538() + " yaw " + player.method_36454()
                        + " mode " + player.getGameMode() + " slot " + inv.selectedSlot + " sneaking " + player.method_5715());
                for (int i = 0; i < inv.method_5439(); i++) if (!inv.method_5438(i).method_7960()) print("inventory", i + " " + inv.method_5438(i));
                print("held", inv.getMainHandStack().toString());
            }
            case "world" -> print("world", "time " + sw.method_8510() + " day " + sw.getTimeOfDay() + " raining " + sw.isRaining()
                    + " thundering " + sw.isThundering() + " entities " + sw.getEntities().size());
            case "screen" -> {
                class_437 s = client.field_1755;
                print("screen", s == null ? "none" : s.getClass().getSimpleName() + " \"" + s.field_22785.getString() + "\"");
                if (s == null) break;
                for (class_332.Drawn d : client.renderScreen((int) mouseX, (int) mouseY).drawn)
                    print("draw", d.kind() + " " + (d.text() == null ? "" : "\"" + show(d.text()) + "\" ") + "at " + d.x() + "," + d.y()
                            + String.format(" #%08X", d.color()));
                List<Element> children = s.children();
                for (int i = 0; i < children.size(); i++)
                    print("widget", i + " " + (children.get(i) instanceof ClickableWidget w ? w.describe() + (w.visible ? "" : " hidden") : children.get(i)));
            }
            case "click" -> press(widget(a[1]), a.length > 2 ? Double.parseDouble(a[2]) : 0.5, a.length > 3 ? Integer.parseInt(a[3]) : 0);
            case "mouse" -> {
                mouseX = Double.parseDouble(a[1]);
                mouseY = Double.parseDouble(a[2]);
                mouse(a.length > 3 ? Integer.parseInt(a[3]) : 0);
            }
            case "type" -> {
                ClickableWidget w = widget(a[1]);
                screen().method_25395(w);
                // Each character goes to method_25400 alone, with no key press before it, where a
                // typed key in the game also reaches the screen as a key press first.
                for (char c : line.substring(line.indexOf(a[1], 4) + a[1].length() + 1).toCharArray()) screen().method_25400(c, 0);
                print("type", w.describe());
            }
            case "key" -> {
                class_437.controlDown = line.contains(" ctrl");
                class_437.shiftDown = line.contains(" shift");
                int code = key(a[1]);
                try {
                    // Only the press is sent, with scancode 0, and no release call follows, where
                    // the game passes the key's real scancode and a release later.
                    print("key", a[1] + " " + screen().method_25404(code, 0, (class_437.controlDown ? GLFW.GLFW_MOD_CONTROL : 0) | (class_437.shiftDown ? GLFW.GLFW_MOD_SHIFT : 0)));
                    if (!class_437.controlDown && client.field_1755 != null && (a[1].length() == 1 || code == GLFW.GLFW_KEY_SPACE)) {
                        // Shift turns letters to upper case but leaves digits unchanged, where a
                        // keyboard layout types each digit's shifted symbol.
                        char c = code == GLFW.GLFW_KEY_SPACE ? ' ' : class_437.shiftDown ? a[1].toUpperCase().charAt(0) : a[1].charAt(0);
                        client.field_1755.method_25400(c, 0);
                    }
                } finally {
                    class_437.controlDown = class_437.shiftDown = false;
                }
            }
            case "scroll" -> {
                if (a.length > 3) {
                    mouseX = Double.parseDouble(a[2]);
                    mouseY = Double.parseDouble(a[3]);
                }
                print("scroll", String.valueOf(screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(a[1]))));
            }
            case "close" -> {
                screen().method_25419();
                print("close", client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName());
            }
            case "render" -> {
                RenderLog.clear();
                // Every entity gets the same light value, a fresh matrix stack and its world
                // coordinates as the offset, where the game uses each entity's own light and its
                // position relative to the camera.
                for (class_1297 e : client.field_1687.getEntities())
                    if (e != client.field_1724) client.entityRenderDispatcher.method_62424(e, e.method_23317(), e.method_23318(), e.method_23321(), 1f, new class_4587(), new class_4597.class_4598(), 0xF000F0);
                client.particleManager.method_3049(new class_4184(), 1f, new class_4597.class_4598());
                RenderLog.LINES.forEach(l -> print("render", l));
            }
            case "pick" -> {
                String file = Path.of(line.substring(5).strip()).toAbsolutePath().toString();
                Files.writeString(Path.of(System.getenv("WELTEREX_PICK_FILE")), file);
                print("pick", file);
            }
            case "save" -> {
                server.save();
                print("save", "done");
            }
            case "restart" -> {
                client.method_1507(null);
                server.stop();
                startServer();
                print("restart", "done");
            }
            case "stop" -> {
                return false;
            }
            default -> print("error", "unknown console line: " + line);
        }
        return true;
    }
}
