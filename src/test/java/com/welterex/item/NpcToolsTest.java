package com.welterex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welterex.GameRun;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The NPC tools and the NPC itself, used from the start as a player would. */
class NpcToolsTest {
    private static final Pattern ROTATION = Pattern.compile("Rotation:\\[(-?[0-9.E-]+)f,(-?[0-9.E-]+)f\\]");

    /** What was printed from the echo of this console line on. */
    private static String after(String printed, String line) {
        int at = printed.indexOf("> " + line + "\n");
        assertTrue(at >= 0, printed);
        return printed.substring(at);
    }

    private static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), part + " not in " + text);
        }
    }

    private static List<String> nbt(String printed) {
        return GameRun.lines(printed, "[nbt]");
    }

    /** Yaw and pitch of an nbt line. */
    private static float[] rotation(String nbtLine) {
        Matcher m = ROTATION.matcher(nbtLine);
        assertTrue(m.find(), nbtLine);
        return new float[]{Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2))};
    }

    /** An NPC on the block beside the clicked face, centred, turned to the player (yaw + 180). */
    @Test
    void stickOnBlockPlacesNpc(@TempDir Path world) throws Exception {
        String out = GameRun.run(world, "give welterex:npc_stick", "tp 0.5 64 0.5 30",
                "useon 3 63 4 up", "useon 3 63 4 east", "useon 3 63 4 north", "tick", "nbt 2", "nbt 3", "nbt 4", "render");
        List<String> nbt = nbt(out);
        has(nbt.get(0), "Pos:[3.5d,64.0d,4.5d],Rotation:[210.0f,0.0f]");
        has(nbt.get(1), "Pos:[4.5d,63.0d,4.5d],Rotation:[210.0f,0.0f]");
        has(nbt.get(2), "Pos:[3.5d,63.0d,3.5d],Rotation:[210.0f,0.0f]");
        has(out, "[render] entity welterex:npc #2 at 3.50 64.00 4.50");
    }

    @Test
    void stickInAirOpensNpcList(@TempDir Path world) throws Exception {
        has(GameRun.run(world, "give welterex:npc_stick", "use", "screen"), "[use] SUCCESS", "[screen] NpcListScreen \"NPCs\"");
    }

    /** The editor opened again shows what the server holds for that NPC; its yaw as the client receives it (270 as -90). */
    @Test
    void stickOnNpcOpensItsEditor(@TempDir Path world) throws Exception {
        String out = GameRun.run(world, "give welterex:npc_stick", "tp 3 64 3 90", "useon 5 63 5 up", "interact 2", "type 3 Bob",
                "click 4", "close", "tick", "nbt 2", "interact 2", "screen");
        has(nbt(out).get(0), "Rotation:[270.0f,0.0f]", "NpcName:\"Bob\",ShowName:1b");
        String reopened = after(out, "screen");
        has(reopened, "[screen] NpcEditScreen \"NPC editor\"", "[draw] entity \"welterex:npc #2", "\"✔ Show\"",
                "12 slider (DegreeSlider) \"-90°\"");
        assertTrue(GameRun.lines(reopened, "[widget]").stream()
                .anyMatch(w -> w.contains("text field \"Name\"") && w.contains("text=\"Bob\"")), reopened);
    }

    /** Gone from server and client, with the action-bar message. */
    @Test
    void eraserRemovesNpc(@TempDir Path world) throws Exception {
        String out = GameRun.run(world, "give welterex:npc_stick", "give welterex:npc_eraser", "useon 3 63 4 up", "tick",
                "entities", "slot 1", "interact 2", "tick", "entities", "render");
        has(after(out, "entities"), "[entity] welterex:npc #2");
        String erased = after(out, "interact 2");
        has(erased, "[actionbar] {#FF5555}NPC удалён!");
        assertFalse(erased.contains("[entity] welterex:npc") || erased.contains("[render] entity welterex:npc"), erased);
    }

    /** A message while nothing is copied; copy on an NPC; on a block a clone with the same data, turned to the player. */
    @Test
    void stampCopiesNpcAndSpawnsClone(@TempDir Path world) throws Exception {
        // Editor: name Bob, shown, scale slider, skin Alex, a pose slider, the helmet on the head.
        String out = GameRun.run(world, "give welterex:npc_stick", "give minecraft:diamond_helmet", "give welterex:npc_stamp",
                "useon 3 63 4 up", "interact 2", "type 3 Bob", "click 4", "click 11 0.3", "click 5", "click 1",
                "click 1", "click 13 0.75", "click 2", "click 5", "click 11", "close",
                "slot 2", "useon 6 63 6 up", "entities", "interact 2", "tp 0.5 64 0.5 90", "useon 6 63 6 up", "tick",
                "nbt 2", "nbt 3");
        String early = after(out, "useon 6 63 6 up");
        has(early, "[actionbar] {#FF5555}Сначала скопируйте NPC (ПКМ по NPC)", "[useon] FAIL");
        assertFalse(early.substring(0, early.indexOf("> interact 2")).contains("(6.5, 64.0, 6.5)"), early);
        has(out, "[actionbar] {#FFFF55}NPC скопирован!", "[actionbar] {#55FF55}Клон NPC создан!");
        String source = nbt(out).get(0);
        String clone = nbt(out).get(1);
        has(source, "NpcName:\"Bob\",ShowName:1b", "SkinValue:\"alex\",ModelType:\"alex\"", "head:{id:\"minecraft:diamond_helmet\"");
        assertFalse(source.contains("Scale:1.0f") || source.contains("body,0.00,0.00,0.00"), source);
        has(clone, "Pos:[6.5d,64.0d,6.5d],Rotation:[270.0f,0.0f]");
        String place = "UUID:\\[[^\\]]*\\],Pos:\\[[^\\]]*\\],Rotation:\\[[^\\]]*\\],";
        assertEquals(source.replaceFirst(place, ""), clone.replaceFirst(place, ""));
    }

    /** Each tick yaw and pitch point at the player; used again, following stops. */
    @Test
    void rotatorMakesNpcFollowThePlayer(@TempDir Path world) throws Exception {
        String out = GameRun.run(world, "give welterex:npc_stick", "give welterex:npc_rotator", "useon 3 63 4 up", "slot 1",
                "interact 2", "tp 10.5 64 4.5", "tick", "nbt 2", "tp 3.5 64 9.5", "tick", "nbt 2", "tp 3.5 66 0.5", "tick", "nbt 2",
                "interact 2", "tp 10.5 64 4.5", "tick", "nbt 2");
        has(out, "[actionbar] {#55FF55}NPC теперь следит за вами", "[actionbar] {#FFFF55}NPC больше не следит за вами");
        List<String> nbt = nbt(out);
        // +x: yaw -90; +z: yaw 0; -z and 2 blocks up: yaw -180, looking up.
        assertEquals(-90f, rotation(nbt.get(0))[0], 0.01f, nbt.get(0));
        assertEquals(0f, rotation(nbt.get(1))[0], 0.01f, nbt.get(1));
        float[] up = rotation(nbt.get(2));
        assertEquals(-180f, up[0], 0.01f, nbt.get(2));
        assertTrue(up[1] < -20f && up[1] > -30f, nbt.get(2));
        has(nbt.get(2), "LookAtPlayer:1b,LookAtPlayerUuid:");
        assertEquals(List.of(up[0], up[1]), List.of(rotation(nbt.get(3))[0], rotation(nbt.get(3))[1]), nbt.get(3));
        has(nbt.get(3), "LookAtPlayer:0b,Pose");
    }

    /** On an NPC, save under a typed name; on a block face or in the air the library lists it (also after a restart); Create spawns it. */
    @Test
    void presetsSaveListAndSpawn(@TempDir Path world) throws Exception {
        String out = GameRun.run(world, "give welterex:npc_stick", "give welterex:npc_presets", "useon 3 63 4 up", "interact 2",
                "click 5", "click 1", "close", "slot 1", "interact 2", "screen", "type 0 Guard", "click 1",
                "tp 0.5 64 0.5 90", "useon 6 63 6 east", "screen", "click 1", "tick", "nbt 4", "use", "screen",
                "restart", "give welterex:npc_presets", "use", "screen");
        has(after(out, "slot 1"), "[screen] NpcPresetNameScreen \"Save preset\"");
        has(after(out, "useon 6 63 6 east"), "[screen] NpcPresetLibraryScreen \"Presets\"", "[draw] text \"Guard\"");
        has(nbt(out).get(0), "Pos:[7.5d,63.0d,6.5d],Rotation:[270.0f,0.0f]", "SkinValue:\"alex\",ModelType:\"alex\"");
        String inAir = after(out, "use");
        has(inAir.substring(0, inAir.indexOf("> restart")), "[use] SUCCESS", "[draw] text \"Guard\"");
        has(after(out, "restart"), "[screen] NpcPresetLibraryScreen", "[draw] text \"Guard\"");
    }

    /** No damage, no fall; name, flags, skin and look target come back unchanged after a restart. */
    @Test
    void npcIsInvulnerableStaysPutAndSurvivesRestart(@TempDir Path world) throws Exception {
        String out = GameRun.run(world, "give welterex:npc_stick", "give welterex:npc_rotator", "useon 3 63 4 up",
                "useon 3 63 4 east", "hit 2", "hit 3", "tick 20", "entities", "interact 2", "type 3 Bob", "click 4", "click 5",
                "click 1", "close", "slot 1", "interact 3", "tick", "nbt 2", "nbt 3", "restart", "entities", "nbt 4", "nbt 5",
                "tp 10.5 64 4.5", "tick", "nbt 5");
        has(out, "[hit] false\n> hit 3\n[hit] false");
        has(after(out, "entities"), "[entity] welterex:npc #2 at (3.5, 64.0, 4.5)", "[entity] welterex:npc #3 at (4.5, 63.0, 4.5)");
        List<String> nbt = nbt(out);
        has(nbt.get(0), "NoGravity:1b,Invulnerable:1b", "Health:20.0f", "SkinValue:\"alex\"", "NpcName:\"Bob\",ShowName:1b");
        has(nbt.get(1), "LookAtPlayer:1b,LookAtPlayerUuid:");
        // Loaded again in save order, with the next free ids. A fresh NPC's empty default skin value reads back as "steve".
        assertEquals(nbt.get(0), nbt.get(2));
        assertEquals(nbt.get(1).replace("SkinValue:\"\"", "SkinValue:\"steve\""), nbt.get(3));
        assertEquals(-90f, rotation(nbt.get(4))[0], 0.01f, nbt.get(4));
    }
}
