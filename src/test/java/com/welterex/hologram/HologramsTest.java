/*
 * Plays holograms through GameRun scripts the way a player would, then checks the chat, action bar
 * and armor stand entities each step prints. Each hologram line appears as one armor stand, which
 * stands picks out of the printed entity list. State carries over between commands within a run.
 * In the save test it also carries across a restart and a second run on the same world directory,
 * with hologram JSON files and entities.dat edited in between. The last tests call private paging,
 * splitting and colour helpers by reflection.
 */
package com.welterex.hologram;

import static com.welterex.GameRun.lines;
import static com.welterex.GameRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.NbtList;
import net.minecraft.NbtPrimitive;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Holograms, done from the start as a player would, and the rules they rest on. */
class HologramsTest {
    /**
     * JUnit gives each test a fresh directory, so each test starts with no holograms.
     */
    @TempDir
    Path world;

    private static List<String> stands(String printed) {
        return lines(printed, "[entity] minecraft:armor_stand");
    }

    /**
     * The failure message is built only when a part is missing.
     */
    private static void has(String printed, String... parts) {
        for (String part : parts) {
            assertTrue(printed.contains(part), () -> "missing: " + part + "\n" + printed);
        }
    }

    @Test
    void listPagesAndAlias() throws Exception {
        List<String> input = new ArrayList<>(List.of("/hologram", "/holo"));
        // Eleven holograms h01 to h11 make ten on page 1 and one on page 2.
        for (int i = 1; i <= 11; i++) input.add(String.format("/holo new h%02d", i));
        input.addAll(List.of("/holo list 2", "/holo list 9", "/hologram"));
        String out = run(world, input.toArray(String[]::new));
        assertFalse(out.contains("Unknown or incomplete command"), out);
        // Splitting with -1 keeps trailing empties, so pieces minus one counts occurrences. The
        // empty message appears twice, once for /hologram and once for /holo, before anything
        // exists.
        assertEquals(2, out.split("No holograms yet", -1).length - 1, out); // /hologram and /holo both list
        // The slice between the two echoed commands holds only page 2's output.
        String page2 = out.substring(out.indexOf("> /holo list 2"), out.indexOf("> /holo list 9"));
        // Page 2 keeps the overall numbering (11), has an active back arrow to page 1 and a grey
        // next arrow, and offers a button that prefills /holo new.
        has(page2, "overworld  2/2", "11. {}{#55FFFF}h11{} [click /holo edit h11 1]", "[click /holo confirmdelete h11]",
                "{#FFAA00}[←]{} [click /holo list 1]", "{#555555}[→]{}", "[click suggest_command /holo new ]");
        assertFalse(page2.contains("h10"), page2);
        // Asking for page 9 clamps to the last page, 2.
        has(out.substring(out.indexOf("> /holo list 9")), "overworld  2/2", "11. {}{#55FFFF}h11");
        String alias = out.substring(out.lastIndexOf("> /hologram"));
        // The closing bare /hologram opens page 1 with an active forward arrow to page 2.
        has(alias, "overworld  1/2", "10. {}{#55FFFF}h10", "{#FFAA00}[→]{} [click /holo list 2]");
    }

    @Test
    void newHologramWithColouredStands() throws Exception {
        String out = run(world, "tp 3.7 64 -1.2", "/holo new shop &aWelcome|&#FF8000Shop", "entities", "nbt 3", "nbt 4",
                "/holo new shop Other");
        // The player at 3.7, -1.2 gives stands at block centre 3.5, -1.5. The last line sits at
        // the player's y of 64 and the line above at 64.28, 0.28 higher.
        assertEquals(List.of("[entity] minecraft:armor_stand #3 at (3.5, 64.28, -1.5) \"{#55FF55}Welcome{}\"",
                "[entity] minecraft:armor_stand #4 at (3.5, 64.0, -1.5) \"{#FF8000}Shop{}\""), stands(out));
        for (String nbt : lines(out, "[nbt]")) {
            // Each stand carries the kastholo_ tag with the hologram's name, plus the flags that
            // keep it an invisible, fixed name label.
            has(nbt, "Tags:[\"kastholo_shop\",", "Invisible:1b", "NoGravity:1b", "Marker:1b", "Small:1b", "CustomNameVisible:1b");
        }
        // A second /holo new with the same name is refused and leaves the two stands alone.
        has(out, "Hologram shop created.", "{#55FFFF bold}shop{}", "[click /holo editline shop 1]", "[click /holo addline shop]",
                "⌁ A hologram named shop already exists.");
        assertEquals(2, stands(out).size());
    }

    @Test
    void copiesTakeFreeNamesAtThePlayer() throws Exception {
        // Unnamed copies take shop_copy, then shop_copy_2. A named copy works once and is refused
        // the second time, and an unknown source is reported.
        String out = run(world, "/holo new shop A|B", "tp 5 64 5", "/holo copy shop", "/holo copy shop", "tp -3 64 7",
                "/holo copy shop other", "/holo copy shop other", "/holo copy nope", "entities");
        has(out, "Hologram shop copied as shop_copy.", "Hologram shop copied as shop_copy_2.", "Hologram shop copied as other.",
                "A hologram named other already exists.", "Hologram nope not found in this world.");
        List<String> stands = stands(out);
        // Four holograms of two lines each give 8 stands. Two copies at x 5 centre on 5.5, giving
        // 4 stands; one copy at x -3 centres on -2.5, giving 2.
        assertEquals(8, stands.size(), out);
        assertEquals(4, stands.stream().filter(s -> s.contains("(5.5, 64")).count(), out);
        assertEquals(2, stands.stream().filter(s -> s.contains("(-2.5, 64")).count(), out);
    }

    @Test
    void confirmAndDelete() throws Exception {
        String out = run(world, "/holo new shop A|B", "/holo new keep K", "/holo confirmdelete shop", "/holo delete shop",
                "entities", "/holo delete shop");
        // confirmdelete only asks, with Yes running delete and No going back to the list. The
        // second delete finds nothing.
        has(out, "Delete hologram shop for good?", "[Yes]{} [click /holo delete shop]", "[No]{} [click /holo list 1]",
                "⌁ Hologram shop deleted.", "⌁ Hologram shop not found.");
        // Only keep's single stand is left; both of shop's stands are gone.
        assertEquals(List.of("\"K\""), stands(out).stream().map(s -> s.substring(s.indexOf('"'))).toList());
        String file = Files.readString(world.resolve("holograms/minecraft_overworld.json"));
        // Deleting also rewrites the world's saved file without the hologram.
        assertTrue(file.contains("\"keep\"") && !file.contains("\"shop\""), file);
    }

    @Test
    void editorAndTeleport() throws Exception {
        // Created at 8, -4 (centre 8.5, -3.5), then the player moves to 0, 0, so the player probe
        // shows /holo tp brought them back.
        String out = run(world, "tp 8 64 -4", "/holo new shop A|B", "tp 0 64 0", "/holo edit shop 1", "/holo tp shop", "player",
                "/holo edit nope", "/holo tp nope");
        String editor = out.substring(out.indexOf("> /holo edit shop 1"), out.indexOf("> /holo tp shop"));
        // The editor's buttons use zero-based line indexes, while /holo edit takes a one-based
        // page.
        has(editor, "Editing", "XYZ: 8.5 64.00 -3.5", "[click /holo removeline shop 0]", "[click /holo moveline shop 0 down]",
                "[click /holo height shop]", "[click /holo tp shop]");
        has(out, "⌁ Teleported to hologram shop.", "[player] Player at (8.5, 64.0, -3.5)", "Hologram nope not found in this world.");
    }

    @Test
    void linesAndChatEditSessions() throws Exception {
        // "A | |B" drops the blank piece and adds two lines. /holo addline with no text opens a
        // chat session that takes the next said line. A trimmed, case-insensitive "CANCEL" and
        // "отмена" both end the session unchanged.
        String out = run(world, "/holo new shop Top", "/holo addline shop A | |B", "/holo addline shop", "say New line",
                "/holo addline shop", "say  CANCEL ", "/holo addline shop", "say отмена", "say hello all",
                "/holo addline shop", "/holo editline shop 0", "say Changed", "/holo removeline shop 1",
                "/holo moveline shop 0 down", "/holo moveline shop 3 down", "/holo moveline shop 3 up", "/holo editline shop 9", "/holo removeline shop 9",
                "/holo editline shop 2", "/holo removeline shop 0", "say swallowed",
                "/holo editline shop 1", "/holo moveline shop 0 down", "say swallowed too", "entities");
        has(out, "⌁ Lines added: 2", "⌁ Lines added: 1", "⌁ Line 1 updated.", "<Player> hello all", "No such line.");
        // One cancel for CANCEL and one for отмена.
        assertEquals(2, out.split("Editing cancelled", -1).length - 1, out);
        // Stale sessions for lines that were removed or moved are dropped without an error.
        assertFalse(out.contains("An unexpected error"), out);
        // Only the line said with no session open reaches public chat. Session input, cancel words
        // and the two swallowed lines are all consumed.
        assertEquals(List.of("[chat] <Player> hello all"), lines(out, "[chat] <Player>"));
        // Top A B "New line" -> Changed A B New -> Changed B New -> B Changed New -> Changed New -> New Changed; the stale
        // edits of line 2 (gone) and line 1 (moved) are dropped.
        assertEquals(List.of("(0.5, 64.28, 0.5) \"New line\"", "(0.5, 64.0, 0.5) \"Changed\""),
                stands(out).stream().map(s -> s.substring(s.indexOf("at ") + 3)).toList());
    }

    @Test
    void heightMode() throws Exception {
        // While holding the stick in height mode, useon and use lower the hologram by 0.01 and
        // attack raises it by 0.01; with sneak the step is 1.00. So 64.00 goes to 63.99, 63.98,
        // 63.99, then 62.99, 61.99, 62.99, and adjustheight -0.5 gives 62.49. The last use after
        // /holo list adds no action bar line.
        String out = run(world, "/holo new shop A", "/holo height shop", "give minecraft:stick", "useon 0 63 0 up", "use",
                "attack 0 63 0 up", "sneak on", "useon 0 63 0 up", "use", "attack 0 63 0 up", "sneak off",
                "/holo adjustheight shop -0.5", "/holo list", "use", "entities");
        assertEquals(List.of("[actionbar] shop: height 63.99 (-0.01)", "[actionbar] shop: height 63.98 (-0.01)",
                "[actionbar] shop: height 63.99 (+0.01)", "[actionbar] shop: height 62.99 (-1.00)",
                "[actionbar] shop: height 61.99 (-1.00)", "[actionbar] shop: height 62.99 (+1.00)",
                "[actionbar] shop: height 62.49 (-0.50)"), lines(out, "[actionbar]"));
        // The menu shows the new Y and buttons for both step sizes.
        has(out, "Y: 62.49", "[click /holo adjustheight shop -0.01]", "[click /holo adjustheight shop 1.0]",
                "[click /holo edit shop 1]");
        assertEquals(1, stands(out).size());
        assertTrue(stands(out).get(0).contains("(0.5, 62.49"), out);
    }

    @Test
    void colourForms() throws Exception {
        // All seven colour forms give the same kind of run; for example, rgb(255, 128, 0) gives
        // #FF8000, the same as &#FF8000.
        String out = run(world, "/holo new c &cRed|§lBold|&#FF8000Hex|#00FF00Hash|&x&1&2&3&4&5&6Long|rgb(255, 128, 0)Rgb|&c&lA&rB");
        has(out, "1. {}{#FF5555}Red{}", "2. {}{bold}Bold{}", "3. {}{#FF8000}Hex{}", "4. {}{#00FF00}Hash{}",
                "5. {}{#123456}Long{}", "6. {}{#FF8000}Rgb{}", "7. {}{#FF5555 bold}A{}B [click");
    }

    /** The colour parser's edge cases, each as the text would be drawn. */
    @Test
    void colourParserEdges() throws Exception {
        // Console.show prints a text as its styled runs, in the same {colour style}text form the
        // expected strings use.
        Method show = Class.forName("standin.game.Console").getDeclaredMethod("show", class_2561.class);
        show.setAccessible(true);
        // "&x&1&2&3&4&5" keeps &x as text because only five digits follow; the five codes after it
        // are then read as plain colour codes with no text after them. RGB(300,2,3) matches
        // regardless of case and clamps 300 to 255, giving FF. An unclosed rgb( is kept as text.
        // &o adds italic on top of bold and colour, and &r clears all of them.
        String[][] cases = {
                {"&CUp&Lper", "{#FF5555}Up{}{#FF5555 bold}per{}"},
                {"a&", "a&"},
                {"&zq§", "&zq§"},
                {"&#12345", "&#12345"},
                {"#ABCDE", "#ABCDE"},
                {"x#abcdef", "x"},
                {"&x&1&2&3&4&5", "&x"},
                {"§x§a§b§c§d§e§fT", "{#ABCDEF}T{}"},
                {"RGB(300,2,3)t", "{#FF0203}t{}"},
                {"rgb(1,2", "rgb(1,2"},
                {"&a&lG&oI&rP", "{#55FF55 bold}G{}{#55FF55 bold italic}I{}P"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], show.invoke(null, HologramEntity.colorize(c[0])), c[0]);
        }
    }

    /** Split lines and the editor's page for a line. */
    @Test
    void splitLinesAndPages() throws Exception {
        // The private static helpers are opened and invoked with a null receiver.
        Method split = HologramCommands.class.getDeclaredMethod("addSplitLines", HologramData.class, String.class);
        Method page = HologramCommands.class.getDeclaredMethod("pageForLine", int.class);
        Method count = HologramChatMenu.class.getDeclaredMethod("pageCount", int.class);
        Method clamp = HologramChatMenu.class.getDeclaredMethod("clampPage", int.class, int.class);
        for (Method m : List.of(split, page, count, clamp)) m.setAccessible(true);
        HologramData data = new HologramData("d", "minecraft:overworld", 0, 0, 0);
        // Pieces are trimmed, and blank ones are skipped and not counted. Both calls add to the
        // same data, so only a and b end up in it; "|||" and null add nothing.
        assertEquals(2, split.invoke(null, data, " a | | b|"));
        assertEquals(0, split.invoke(null, data, "|||"));
        assertEquals(0, split.invoke(null, data, null));
        assertEquals(List.of("a", "b"), data.getLines());
        // pageForLine takes a zero-based line index with ten lines per page: 9 is on page 1, 10 on
        // page 2, 25 on page 3, and a negative index gives page 1.
        int[][] pages = {{-1, 1}, {0, 1}, {9, 1}, {10, 2}, {25, 3}};
        for (int[] p : pages) assertEquals(p[1], page.invoke(null, p[0]), "line " + p[0]);
        // pageCount always gives at least one page: 0 and 10 lines give 1, 11 gives 2, 23 gives 3.
        int[][] counts = {{0, 1}, {10, 1}, {11, 2}, {23, 3}};
        for (int[] c : counts) assertEquals(c[1], count.invoke(null, c[0]), "size " + c[0]);
        // clampPage keeps a page between 1 and the count: 9 of 3 becomes 3, 0 becomes 1, and 2
        // stays 2.
        assertEquals(3, clamp.invoke(null, 9, 3));
        assertEquals(1, clamp.invoke(null, 0, 3));
        assertEquals(2, clamp.invoke(null, 2, 3));
    }

    @Test
    void savedAndBackOnce() throws Exception {
        String first = run(world, "/holo new p A|B", "save", "entities", "restart", "entities", "summon minecraft:armor_stand 7 64 7");
        Path file = world.resolve("holograms/minecraft_overworld.json");
        has(Files.readString(file), "\"id\": \"p\"", "\"A\"", "\"B\"", "\"x\": 0.5");
        assertEquals(4, stands(first).size(), first); // one set after save, one after restart
        // After the restart the entity list shows exactly two stands, so loading the hologram
        // again does not duplicate its stands.
        assertEquals(2, lines(first.substring(first.indexOf("> restart")), "[entity] minecraft:armor_stand").size());

        // A stand tagged for a gone hologram that comes back from the world file is stale; bad hologram files and entries are skipped alone.
        Path entities = world.resolve("entities.dat");
        class_2487 root = class_2507.read(entities);
        NbtList list = root.getList("Entities", 10);
        // Every saved entity, including the plain stand summoned at 7, 64, 7, is retagged for a
        // hologram named gone that no file holds.
        for (int i = 0; i < list.size(); i++) {
            NbtList tags = new NbtList();
            tags.add(NbtPrimitive.of("kastholo_gone"));
            list.getCompound(i).method_10566("Tags", tags);
        }
        class_2507.method_30614(root, entities);
        // One unreadable file, and one file holding an entry with only an id next to a complete
        // hologram q at 1, 70, 1.
        Files.writeString(world.resolve("holograms/broken.json"), "{ not json");
        Files.writeString(world.resolve("holograms/extra.json"), "[{\"id\":\"bad\"},{\"id\":\"q\",\"world\":\"minecraft:overworld\",\"x\":1,\"y\":70,"
                + "\"z\":1,\"lines\":[\"Q\"]}]");
        String second = run(world, "entities", "/holo", "save", "entities");
        List<String> stands = stands(second);
        assertEquals(6, stands.size(), second);
        // The summoned stand now carries the gone tag and is removed as stale.
        assertFalse(second.contains("(7.0, 64.0, 7.0)"), second);
        // Two of the six stand lines are q's, showing q was loaded from extra.json.
        assertEquals(2, stands.stream().filter(s -> s.contains("\"Q\"")).count(), second);
        has(second, "1. {}{#55FFFF}p{}", "2. {}{#55FFFF}q{}");
        // The entry with only an id is skipped, and q from the same file still loads.
        assertFalse(second.contains("{#55FFFF}bad{}"), second);
        // Saving writes q into the overworld file alongside p.
        has(Files.readString(file), "\"id\": \"p\"", "\"id\": \"q\"");
    }
}
