/*
 * Drives the game through GameRun with typed console lines and checks the preview settings (hiding
 * mobs, dropped items, item frames or particles, and freezing mobs) and the player's item pickup
 * setting. answers cuts the printed text into one chunk per console line, answersTo keeps the
 * chunks of one command in order, and each assertion indexes into those lists. The index an
 * assertion uses therefore follows where that command sits in the run. The last test calls
 * PlayerPickupSettings directly in the test JVM.
 */
package com.welterex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welterex.GameRun;
import com.welterex.player.PlayerPickupSettings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Preview settings and player settings, opened from the NPC list (stick used in the air). */
class SettingsTest {
    /**
     * JUnit gives each test its own empty folder, used as the world, so the two game runs share no
     * saved state.
     */
    @TempDir
    Path world;

    /** What each console line printed, in order, as "command\noutput...". */
    private static List<String> answers(String printed) {
        List<String> answers = new ArrayList<>();
        // The prompt "> " opens each echoed console line, either at the very start of the output
        // or after a newline; a command that printed nothing leaves a chunk with no newline at
        // all.
        for (String part : printed.split("(^|\n)> ")) {
            answers.add(part);
        }
        // Part 0 is the text before the first prompt, or an empty string when the output starts
        // with one, so it is dropped; output with no prompt gives an empty list.
        return answers.subList(1, answers.size());
    }

    /** The answers to every console line equal to the command. */
    private static List<String> answersTo(List<String> answers, String command) {
        // Requiring the command plus a newline, or the whole chunk, keeps "screen" from matching a
        // longer command that starts with it, and still finds a command that printed nothing.
        return answers.stream().filter(a -> a.startsWith(command + "\n") || a.equals(command)).toList();
    }

    private static String zombieAt(String entities) {
        // Skips the echoed "entities" line and returns the first zombie line; get(0) throws if no
        // zombie was listed.
        return GameRun.lines(entities.substring(entities.indexOf('\n') + 1), "[entity] minecraft:zombie").get(0);
    }

    @Test
    void previewSettingsHideAndFreeze() throws Exception {
        // Order of the "entities" answers: 0 right after freezing, 1 after 45 more ticks, 2 after
        // unfreezing and 5 ticks, 3 after freezing again and 45 ticks. Order of the "render"
        // answers: 0 to 2 follow the freeze steps, 3 to 5 each hide toggle alone, 6 with particles
        // hidden, 7 after showing them again, 8 after a new heart particle.
        List<String> a = answers(GameRun.run(world,
                "give welterex:npc_stick", "useon 0 63 0 up",
                "summon minecraft:zombie 3 64 3", "drop minecraft:diamond 10 64 10", "summon minecraft:item_frame 6 64 6",
                "tick 2",
                "use", "click 3", "screen",
                // freeze on: held on the server and on the client across a change of heading
                "click 4", "entities", "render", "tick 45", "entities", "render",
                // freeze off: it walks again; on again: held where it is now, not where it was
                "click 4", "tick 5", "entities", "click 4", "tick 45", "entities", "render", "click 4",
                // each hide alone, then off again
                "particle minecraft:flame", "click 0", "render", "click 0", "click 1", "render", "click 1", "click 2", "render", "click 2",
                "click 3", "screen", "render", "particle minecraft:heart", "click 3", "render", "particle minecraft:heart", "render"));

        // The first dump comes right after opening the screen and before any toggle, so Freeze
        // mobs, widget 4, is still unchecked.
        assertTrue(answersTo(a, "screen").get(0).contains("[screen] PreviewSettingsScreen \"Preview settings\""));
        assertTrue(answersTo(a, "screen").get(0).contains("[widget] 4 button (NewNpcButtonWidget) \"[ ] Freeze mobs\""));

        List<String> entities = answersTo(a, "entities").stream().map(SettingsTest::zombieAt).toList();
        List<String> renders = answersTo(a, "render");
        String frozen = entities.get(0);
        assertEquals(frozen, entities.get(1), "frozen on the server");
        String drawn = GameRun.lines(renders.get(0), "[render] entity minecraft:zombie").get(0);
        assertEquals(List.of(drawn), GameRun.lines(renders.get(1), "[render] entity minecraft:zombie"), "frozen on the client");
        assertNotEquals(frozen, entities.get(2), "walks again after unfreezing");
        assertEquals(entities.get(2), entities.get(3), "frozen again where it stood");
        // Takes the text inside the parentheses, e.g. "(1.0, 64.0, 1.0)" gives "1.0, 64.0, 1.0",
        // and formats it to two decimals like a render line, "1.00 64.00 1.00". This way the
        // client is checked to draw the zombie at the spot where the server froze it the second
        // time.
        String coords = entities.get(3).replaceAll(".*\\((.*)\\)", "$1");
        String[] xyz = coords.split(", ");
        assertEquals(List.of(String.format("[render] entity minecraft:zombie #3 at %.2f %.2f %.2f",
                        Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]))),
                GameRun.lines(renders.get(2), "[render] entity minecraft:zombie"));

        // The trailing space in "minecraft:item " keeps it from matching "minecraft:item_frame".
        // The order follows buttons 0 to 2, so renders 3 to 5 each lack exactly kinds[hidden].
        String[] kinds = {"minecraft:zombie", "minecraft:item ", "minecraft:item_frame"};
        for (int hidden = 0; hidden < 3; hidden++) {
            String render = renders.get(3 + hidden);
            assertTrue(render.contains("[render] entity welterex:npc #2"), "NPC always drawn");
            for (int k = 0; k < 3; k++) {
                assertEquals(k != hidden, render.contains("[render] entity " + kinds[k]), kinds[k] + " with toggle " + hidden);
            }
            // The flame made before the toggles is drawn in all three, since only button 3 hides
            // particles.
            assertTrue(render.contains("[render] particle minecraft:flame"));
        }

        assertTrue(answersTo(a, "screen").get(1).contains("\"[x] Hide particles\""));
        // Render 6 comes after button 3 hid particles and after all three entity toggles were
        // switched back off.
        String hiddenParticles = renders.get(6);
        assertFalse(hiddenParticles.contains("[render] particle"), "existing particles not drawn");
        assertTrue(hiddenParticles.contains("[render] entity minecraft:zombie"), "mobs shown again");
        assertTrue(hiddenParticles.contains("[render] entity minecraft:item "));
        assertTrue(hiddenParticles.contains("[render] entity minecraft:item_frame"));
        // The first heart is asked for while particles are hidden and is refused; the second comes
        // after button 3 showed them again.
        List<String> made = answersTo(a, "particle minecraft:heart");
        assertTrue(made.get(0).contains("[particle] not added"));
        assertTrue(made.get(1).contains("[particle] added"));
        assertTrue(renders.get(7).contains("[render] particle minecraft:flame"), "drawn again");
        assertFalse(renders.get(7).contains("minecraft:heart"), "never made while hidden");
        assertTrue(renders.get(8).contains("[render] particle minecraft:heart"));
    }

    @Test
    void preventItemPickup() throws Exception {
        List<String> a = answers(GameRun.run(world,
                "give welterex:npc_stick", "use", "click 4", "click 0", "screen",
                "drop minecraft:diamond 1 64 1", "tick 5", "entities", "player",
                "click 0", "screen", "tick", "entities", "player"));

        List<String> screens = answersTo(a, "screen");
        assertTrue(screens.get(0).contains("[screen] PlayerSettingsScreen \"Player settings\""));
        assertTrue(screens.get(0).contains("\"[x] Don't pick up items\""));
        assertTrue(answersTo(a, "entities").get(0).contains("[entity] minecraft:item #2 at (1.0, 64.0, 1.0)"), "stays on the ground");
        assertFalse(answersTo(a, "player").get(0).contains("minecraft:diamond"));
        assertTrue(screens.get(1).contains("\"[ ] Don't pick up items\""));
        assertFalse(answersTo(a, "entities").get(1).contains("minecraft:item"), "picked up once allowed");
        assertTrue(answersTo(a, "player").get(1).contains("[inventory] 1 minecraft:diamond x1"));
    }

    /** The server keeps the setting per player: one player's choice leaves another's alone. */
    @Test
    void pickupSettingIsPerPlayer() {
        // Random ids keep this test apart from any other entry in the shared static set.
        UUID one = UUID.randomUUID();
        UUID two = UUID.randomUUID();
        PlayerPickupSettings.setPreventItemPickup(one, true);
        PlayerPickupSettings.setPreventItemPickup(two, true);
        PlayerPickupSettings.setPreventItemPickup(two, false);
        assertTrue(PlayerPickupSettings.preventItemPickup(one));
        assertFalse(PlayerPickupSettings.preventItemPickup(two));
        assertFalse(PlayerPickupSettings.preventItemPickup(UUID.randomUUID()));
        // The set is static and lives as long as the JVM, so this removes the one entry the test
        // left on.
        PlayerPickupSettings.setPreventItemPickup(one, false);
    }
}
