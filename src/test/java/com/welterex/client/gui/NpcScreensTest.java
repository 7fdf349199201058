/*
 * Plays whole sessions through GameRun to check the NPC list and the NPC editor's tabs. Results
 * are read from three kinds of printed line: [nbt] dumps of an entity's saved data, [render] and
 * [draw] lines, and widget dumps of the open screen. run places three NPCs at x 0, 2 and 4 before
 * each test's own lines. nbt pulls one key's value from each nbt line, and screen and shows read
 * the n-th screen dump. Widget numbers in click and type lines are the indices the dump prints
 * before each widget.
 */
package com.welterex.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welterex.GameRun;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The NPC list, the editor's tabs, trash and preview, done from the start with NPCs placed by the stick (#2, #3, #4). */
class NpcScreensTest {
    /**
     * Label prefix of every button widget in a dump; assertions put the widget index before it and
     * the caption after it.
     */
    private static final String B = "button (NewNpcButtonWidget) ";
    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        // "useon 0 63 0 up" places an NPC on top of block 0,63,0, so it stands at 0.5, 64, 0.5,
        // the spot the first test's render check expects for #2.
        String[] spawn = {"give welterex:npc_stick", "useon 0 63 0 up", "useon 2 63 0 up", "useon 4 63 0 up", "tick"};
        return GameRun.run(dir.resolve("w"), Stream.concat(Stream.of(spawn), Stream.of(lines)).toArray(String[]::new));
    }

    /** Each value of an NBT key in the printed [nbt] lines, in order. */
    private static List<String> nbt(String out, String key) {
        List<String> values = new ArrayList<>();
        for (String line : GameRun.lines(out, "[nbt]")) {
            // The key must follow "{" or "," so a key ending in the same letters does not match.
            // The value is a quoted string, a brace group, a bracket list or bare text up to ","
            // or "}". For {mainhand:{id:"minecraft:bow",count:1}}, [^}]* stops before the first
            // "}" and }+ then takes both closing braces.
            Matcher m = Pattern.compile("[{,]" + key + ":(\"[^\"]*\"|\\{[^}]*}+|\\[[^\\]]*\\]|[^,}]*)").matcher(line);
            // A line without the key adds null, so index n still means the n-th nbt command.
            values.add(m.find() ? m.group(1) : null);
        }
        return values;
    }

    /** The printed output split at each `screen` line: the answer to the n-th `screen`. */
    private static String screen(String out, int n) {
        // Part 0 is everything before the first screen dump; each later part is cut at the next
        // prompt, and an index past the last dump throws.
        return out.split("> screen\n")[n + 1].split("\n> ")[0];
    }

    /** Asserts that the answer to the n-th `screen` holds each part. */
    private static void shows(String out, int n, String... parts) {
        for (String part : parts) {
            assertTrue(screen(out, n).contains(part), part + " in\n" + screen(out, n));
        }
    }

    @Test
    void listSearchHideTeleportEditAndItsButtons() throws Exception {
        // Row widgets come in fours from 5: name, Hide, TP, Edit. So 6 hides row 1 (NPC1, #2), 12
        // edits row 2 (Bob) and 15 teleports to row 3 (NPC3, #4 at x 4). The four backspaces clear
        // "npc3" so the full list is back before those clicks.
        String out = run("interact 3", "type 3 Bob", "close", "tick", "use", "screen",
                "type 2 npc3", "screen", "key backspace", "key backspace", "key backspace", "key backspace",
                "click 6", "tick", "nbt 2", "render", "click 15", "tick", "player", "screen",
                "use", "screen", "click 12", "screen", "close",
                "use", "click 0", "screen", "click 22", "key escape", "screen", "click 1", "screen", "key escape",
                "click 2", "screen", "key escape", "click 5", "screen", "key escape", "click 6", "screen");
        shows(out, 0, "5 " + B + "\"NPC1\"", "9 " + B + "\"Bob\"", "13 " + B + "\"NPC3\"");
        // The search narrows to the third NPC, which keeps its name NPC3.
        shows(out, 1, "text=\"npc3\"", "5 " + B + "\"NPC3\"", "6 " + B + "\"Hide\"", "7 " + B + "\"TP\"", "8 " + B + "\"Edit\"", "9 " + B + "\"< Prev\"");
        // Only "nbt 2" ran, so there is a single Hidden value, set by Hide.
        assertEquals(List.of("1b"), nbt(out, "Hidden"));
        assertTrue(out.contains("[render] entity welterex:npc #2 at 0.50 64.00 0.50\n[render] entity welterex:npc #3"), out);
        // 4.5, 64, 0.5 is the third NPC's spot; TP moved the player there and closed the list, as
        // dump 2 shows.
        assertTrue(out.contains("[player] Player at (4.5, 64.0, 0.5)"), out);
        shows(out, 2, "[screen] none");
        shows(out, 3, "6 " + B + "\"Show\"");
        shows(out, 4, "[screen] NpcEditScreen", "text=\"Bob\"");
        shows(out, 5, "[screen] NpcMenuEditorScreen");
        shows(out, 6, "1 " + B + "\"Menu draft\"");
        shows(out, 7, "[screen] NpcMenuEditorScreen");
        shows(out, 8, "[screen] NpcTooltipEditorScreen");
        shows(out, 9, "[screen] PreviewSettingsScreen");
        shows(out, 10, "[screen] PlayerSettingsScreen");
    }

    @Test
    void displayTabChangesReachTheServerAndTheClientCopy() throws Exception {
        // A blank 64x64 PNG is written for the skin upload later in the run.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        ImageIO.write(image, "png", dir.resolve("skin.png").toFile());
        // The scale field takes a percent, so "150" gives 1.5f, and the position field reads
        // "70,5" as 70.5. A click with a fraction, such as "click 11 0.5", presses a slider at
        // that point; here it gives Scale 0.5f.
        String out = run("interact 3", "type 3 Bob", "click 4", "click 8", "click 9", "click 10", "key a ctrl", "type 10 150",
                "click 12 0.5", "click 14 0.99", "click 15", "key a ctrl", "type 15 70,5", "tick", "nbt 3", "render",
                "click 11 0.5", "click 7", "scroll -1", "click 11", "tick", "nbt 3", "render",
                "click 5", "click 1", "tick", "nbt 3", "render",
                "click 5", "click 2", "type 2 Notch", "click 3", "tick", "nbt 3",
                "click 5", "pick " + dir.resolve("skin.png"), "click 4", "tick", "nbt 3", "click 6", "tick", "nbt 3");
        // Six "nbt 3" dumps: the typed name survives every later tab change.
        assertEquals(List.of("\"Bob\"", "\"Bob\"", "\"Bob\"", "\"Bob\"", "\"Bob\"", "\"Bob\""), nbt(out, "NpcName"));
        assertEquals("1b 1b 1b", nbt(out, "ShowName").get(0) + " " + nbt(out, "HurtEffect").get(0) + " " + nbt(out, "IdleAnimation").get(0));
        assertEquals(List.of("1.5f", "0.5f"), nbt(out, "Scale").subList(0, 2));
        assertEquals("[18.5d,70.5d,0.5d] [0.0f,0.0f]", nbt(out, "Pos").get(0) + " " + nbt(out, "Rotation").get(0));
        assertTrue(out.contains("[render] label Bob") && out.contains("(entity_cutout_no_cull) hurt\n[render] scale 1.406"), out);
        // steve at first, axolotl picked from the type dropdown, then alex, which stays through
        // the three skin changes.
        assertEquals(List.of("\"steve\"", "\"axolotl\"", "\"alex\"", "\"alex\"", "\"alex\"", "\"alex\""), nbt(out, "ModelType"));
        assertTrue(out.contains("[render] texture minecraft:textures/entity/axolotl"), out);
        assertTrue(out.contains("[render] texture minecraft:textures/entity/player/slim/alex.png"), out);
        // The third dump comes from the model change, then username, then the uploaded file, then
        // back to default.
        assertEquals(List.of("\"default\"", "\"default\"", "\"default\"", "\"username\"", "\"upload\"", "\"default\""), nbt(out, "SkinType"));
        assertEquals("\"alex\" \"Notch\" \"steve\"", nbt(out, "SkinValue").get(2) + " " + nbt(out, "SkinValue").get(3) + " " + nbt(out, "SkinValue").get(5));
        // The uploaded skin is stored as 64 lowercase hex characters, not as a name.
        assertTrue(nbt(out, "SkinValue").get(4).matches("\"[0-9a-f]{64}\""), out);
    }

    @Test
    void poseTabEditsMirrorsUndoesAndRedoes() throws Exception {
        // Click 3 picks the head and field 14 sets its yaw to 5. After click 11, click 5 picks the
        // left arm, field 12 sets its pitch to -3 and field 16 its roll to 7. Then 9 and ctrl+z
        // each step back, and 10 and ctrl+shift+z each step forward.
        String out = run("interact 3", "click 1", "click 3", "click 14", "key a ctrl", "type 14 5",
                "click 11", "click 5", "click 12", "key a ctrl", "type 12 -3", "click 16", "key a ctrl", "type 16 7", "tick", "nbt 3",
                "click 9", "tick", "nbt 3", "key z ctrl", "tick", "nbt 3", "click 10", "tick", "nbt 3", "key z ctrl shift", "tick", "nbt 3", "render");
        String head = "\"head,0.00,5.00,0.00;body,0.00,0.00,0.00;";
        String edited = head + "left_arm,-3.00,0.00,7.00;right_arm,-3.00,-0.00,-7.00;left_leg,0.00,0.00,0.00;right_leg,0.00,0.00,0.00\"";
        String pitchOnly = head + "left_arm,-3.00,0.00,0.00;right_arm,-3.00,-0.00,-0.00;left_leg,0.00,0.00,0.00;right_leg,0.00,0.00,0.00\"";
        String headOnly = head + "left_arm,0.00,0.00,0.00;right_arm,0.00,0.00,0.00;left_leg,0.00,0.00,0.00;right_leg,0.00,0.00,0.00\"";
        // Each step back takes back one arm field, the roll first and then the pitch, on both arms
        // at once; the head's yaw stays. The mirror copies pitch and negates yaw and roll, so left
        // roll 7 becomes right roll -7 and yaw 0 prints as -0.00.
        assertEquals(List.of(edited, pitchOnly, headOnly, pitchOnly, edited), nbt(out, "Pose"));
        // -? lets the mirrored zero yaw print as either -0.0 or 0.0.
        assertTrue(Pattern.compile("part right_arm pitch=-3\\.0 yaw=-?0\\.0 roll=-7\\.0").matcher(out).find() && out.contains("[render] part left_arm pitch=-3.0 yaw=0.0 roll=7.0")
                && out.contains("[render] part head pitch=0.0 yaw=5.0 roll=0.0"), out);
    }

    @Test
    void inventoryTabSlotsUseHandAndDrawBow() throws Exception {
        String out = run("give minecraft:bow", "give minecraft:iron_chestplate", "give minecraft:apple", "interact 3", "click 2",
                "click 3", "screen", "click 11", "click 4", "click 5", "tick", "nbt 3", "render",
                "click 8", "screen", "click 12", "click 3", "click 16", "tick", "nbt 3", "render");
        // A hand takes any item of the inventory (after the empty stack: stick, bow, chestplate, apple).
        shows(out, 0, "\"1x Apple\"", "13 button (NpcEquipmentSlotWidget)");
        // The first pass puts the bow in the main hand and switches both flags on. The second
        // holds only the chestplate, so the main hand was emptied, and both flags are off.
        assertEquals(List.of("{mainhand:{id:\"minecraft:bow\",count:1}}", "{chest:{id:\"minecraft:iron_chestplate\",count:1}}"), nbt(out, "Equipment"));
        assertEquals(List.of("1b", "0b"), nbt(out, "UseRightHand"));
        assertEquals(List.of("1b", "0b"), nbt(out, "ShowProjectile"));
        // The chest slot offers only the chestplate.
        assertTrue(screen(out, 1).contains("12 button (NpcEquipmentSlotWidget)") && !screen(out, 1).contains("13 button (NpcEquipmentSlotWidget)")
                && !screen(out, 1).contains("apple"), screen(out, 1));
        assertTrue(out.contains("[render] item minecraft:bow in right_hand") && out.contains("[render] equipment chest minecraft:iron_chestplate"), out);
    }

    @Test
    void trashRemovesTheNpcAndClosesTheEditor() throws Exception {
        // Widget 19 is the trash: the editor closes and #3 is gone from both the entity list and
        // the render, while #4 stays.
        String out = run("interact 3", "click 19", "screen", "tick", "entities", "render");
        shows(out, 0, "[screen] none");
        assertFalse(out.contains("welterex:npc #3"), out);
        assertTrue(out.contains("[entity] welterex:npc #4") && out.contains("[render] entity welterex:npc #4"), out);
    }

    @Test
    void previewIsDrawnAndItsSliderTurnsIt() throws Exception {
        // Mouse 562 424 presses the preview's rotation slider, widget 21, which then reads 90° and
        // turns the drawn NPC #3.
        String out = run("interact 3", "screen", "mouse 562 424", "screen");
        shows(out, 0, "[draw] entity \"welterex:npc #3 size 120 rotation 0.000 -0.000 1.000 0.000\"");
        shows(out, 1, "[draw] entity \"welterex:npc #3 size 120 rotation -0.707 -0.000 0.707 0.000\"", "21 slider (DegreeSlider) \"90°\"");
        assertFalse(out.contains("[error]"), out);
    }

    @Test
    void listFiltersCaseBlindByShownNameAndPagesStayInBounds() throws Exception {
        List<String> lines = new ArrayList<>();
        // Thirteen more NPCs at x 6 to 30 make sixteen in all, NPC1 to NPC16.
        for (int x = 6; x <= 30; x += 2) {
            lines.add("useon " + x + " 63 0 up");
        }
        // Row 14's name is 5 + 13*4 = 57, so Prev and Next are 61 and 62. Page 2 has two rows,
        // which puts Prev at 13 and Next at 14. "Npc1" matches NPC1 and NPC10 to NPC16, eight
        // rows, so the last name is at 33 and Prev at 37. "zzz" is appended to "Npc1" and matches
        // nothing; ctrl+a then space replaces the text with one space.
        lines.addAll(List.of("tick", "use", "screen", "click 62", "screen", "click 14", "screen",
                "type 2 Npc1", "screen", "click 37", "screen", "type 2 zzz", "screen", "key a ctrl", "key space", "screen"));
        String out = run(lines.toArray(String[]::new));
        // 16 NPCs at 14 rows a page: two pages; Next stops at the last page.
        shows(out, 0, "57 " + B + "\"NPC14\"", "\"1/2\"");
        for (int n : new int[] {1, 2}) {
            shows(out, n, "5 " + B + "\"NPC15\"", "9 " + B + "\"NPC16\"", "13 " + B + "\"< Prev\"", "\"2/2\"");
        }
        // A new query goes back to the first page: NPC1 and NPC10..NPC16; Prev stops at the first page.
        for (int n : new int[] {3, 4}) {
            shows(out, n, "5 " + B + "\"NPC1\"", "9 " + B + "\"NPC10\"", "33 " + B + "\"NPC16\"", "37 " + B + "\"< Prev\"", "\"1/1\"");
        }
        shows(out, 5, "\"No NPCs found\"", "5 " + B + "\"< Prev\"");
        // A query of one space still lists both pages, so it filters nothing.
        shows(out, 6, "text=\" \"", "\"1/2\"");
    }

    @Test
    void scalePositionAndPoseFieldsParseWhatThePlayerTypes() throws Exception {
        // In scale field 10, "12,5%" reads as 12.5 percent, 0.125. "1" is raised to 0.05 and
        // "2500" lowered to 20.0, and "abc" leaves 20.0. Slider 11 pressed at 0 gives 0.05, and
        // the field then shows "5". "x" in position field 13 leaves Pos at NPC #3's spot, 2.5, 64,
        // 0.5, and pose field 12 reads "4.5x" as 4.5.
        String out = run("interact 3", "click 10", "key a ctrl", "type 10 12,5%", "tick", "nbt 3", "key a ctrl", "type 10 1", "tick", "nbt 3",
                "key a ctrl", "type 10 2500", "tick", "nbt 3", "key a ctrl", "type 10 abc", "tick", "nbt 3",
                "click 11 0", "tick", "nbt 3", "screen", "click 13", "key a ctrl", "type 13 x", "tick", "nbt 3",
                "click 1", "click 3", "click 12", "key a ctrl", "type 12 4.5x", "tick", "nbt 3");
        assertEquals(List.of("0.125f", "0.05f", "20.0f", "20.0f", "0.05f", "0.05f", "0.05f"), nbt(out, "Scale"));
        shows(out, 0, "11 slider (ScalePercentSlider) \"5%\"", "text=\"5\"");
        assertTrue(nbt(out, "Pos").stream().allMatch("[2.5d,64.0d,0.5d]"::equals), out);
        assertTrue(nbt(out, "Pose").get(6).startsWith("\"head,4.50,0.00,0.00;"), out);
    }

    @Test
    void typeDropdownAndInventorySelectorScrollStayInBounds() throws Exception {
        // "scroll 1" on the first page must stay on page 1; the hundred "scroll -1" lines
        // overshoot the last page of the type dropdown.
        List<String> lines = new ArrayList<>(List.of("give minecraft:apple", "interact 3", "click 7", "scroll 1", "screen"));
        lines.addAll(java.util.Collections.nCopies(100, "scroll -1"));
        lines.addAll(List.of("screen", "click 23", "tick", "nbt 3", "click 7", "screen", "click 2", "click 3", "scroll -1", "screen"));
        String out = run(lines.toArray(String[]::new));
        // The page count comes from the first dump, so the test does not depend on how many model
        // types there are.
        Matcher pages = Pattern.compile("\\[draw] text \"1/(\\d+)\"").matcher(screen(out, 0));
        assertTrue(pages.find() && screen(out, 0).contains("[draw] text \"Player\" at 59,89"), screen(out, 0));
        String last = "[draw] text \"" + pages.group(1) + "/" + pages.group(1) + "\"";
        shows(out, 1, last, "23 " + B + "\"\" at 35,354");
        // The last option is chosen, and the dropdown opens again at it, still within bounds.
        Matcher chosen = Pattern.compile("\\[draw] text \"(.+) \\^\"").matcher(screen(out, 2));
        // The closed dropdown shows the chosen name followed by " ^". Reopened, it is again on the
        // last page with that name at 59,359, and ModelType is no longer steve.
        assertTrue(chosen.find() && screen(out, 2).contains(last) && screen(out, 2).contains("[draw] text \"" + chosen.group(1) + "\" at 59,359")
                && !nbt(out, "ModelType").get(0).equals("\"steve\""), screen(out, 2));
        // The selector holds the empty stack, the stick and the apple: the wheel cannot scroll them away.
        shows(out, 3, "\"1x Apple\"", "\"1x NPC Stick\"");
    }

    @Test
    void poseHistoryAndMirrorRules() throws Exception {
        String out = run("interact 3", "click 1", "click 9", "click 11", "click 7", "click 12", "key a ctrl", "type 12 2", "click 3", "click 12",
                "key a ctrl", "type 12 3", "click 11", "click 5", "click 16", "key a ctrl", "type 16 4", "tick", "nbt 3",
                "click 9", "click 12", "key a ctrl", "type 12 0", "click 10", "tick", "nbt 3",
                "click 9", "click 14", "key a ctrl", "type 14 6", "click 10", "tick", "nbt 3");
        // Parts shared by all three values: head pitch 3, both legs at pitch 2, and the right leg
        // mirrored with -0.00.
        String start = "\"head,3.00,0.00,0.00;body,0.00,0.00,0.00;left_arm,0.00,";
        String legs = ";right_arm,0.00,0.00,0.00;left_leg,2.00,0.00,0.00;right_leg,2.00,-0.00,-0.00\"";
        // Mirror on: a leg mirrors to the other leg, the head stays alone; mirror off: the left arm stays alone.
        // An edit that changes nothing keeps the redo history; a new edit after an undo drops it.
        assertEquals(List.of(start + "0.00,4.00" + legs, start + "0.00,4.00" + legs, start + "6.00,0.00" + legs), nbt(out, "Pose"));
        assertFalse(out.contains("[error]"), out);
    }
}
